/*
 * Orders store maps by the string stored under one key, either as text or as parsed doubles,
 * ascending or descending. Text order differs from numeric order: "10" sorts before "9" as text
 * but after it as a number.
 */
package msi.com.msi_login.wheretobuy;

import java.util.Comparator;
import java.util.HashMap;

public class MySort implements Comparator<HashMap<String, String>> {

    private boolean isAsc;
    private boolean isNum;
    private String key;
    public MySort(boolean isAsc, boolean isNum, String key) {
        this.isAsc = isAsc;
        this.isNum = isNum;
        this.key = key;
    }
    @Override
    public int compare(HashMap<String, String> o1, HashMap<String, String> o2) {
        // Every map being compared must hold the key; a missing value gives null and compareTo or
        // parseDouble then throws.
        String obj1 = o1.get(key);
        String obj2 = o2.get(key);

if(!isNum){
    if(isAsc){
        return obj1.compareTo(obj2);
    }else{
        return obj2.compareTo(obj1);
    }
}else{
    // Each value is parsed twice; a value that is not a number makes parseDouble throw
    // NumberFormatException.
    if(Double.parseDouble(obj1)> Double.parseDouble(obj2)){
        if(isAsc){
            return 1;
        }else{
            return -1;
        }
    }
    if(Double.parseDouble(obj1)< Double.parseDouble(obj2)){
        if(isAsc){
            return -1;
        }else{
            return 1;
        }

    }
    // Equal numbers, e.g. "2.0" and "2", compare as 0.
    return 0;


}
    }
}
