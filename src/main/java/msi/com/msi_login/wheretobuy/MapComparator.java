package msi.com.msi_login.wheretobuy;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders store rows by the distance under key, nearest first. Distances are written as whole
 * metres ("850M") or whole kilometres ("12KM").
 */
public class MapComparator implements Comparator<HashMap<String, String>> {

    private final String key;

    public MapComparator(String key) {
        this.key = key;
    }

    @Override
    public int compare(HashMap<String, String> first, HashMap<String, String> second) {
        return Long.compare(metres(first.get(key)), metres(second.get(key)));
    }

    private static long metres(String distance) {
        if (distance.endsWith("KM")) {
            return Long.parseLong(distance.substring(0, distance.length() - 2)) * 1000;
        }
        return Long.parseLong(distance.substring(0, distance.length() - 1));
    }
}
