/*
 * Holds the table and column names shared by both RMA database helpers, plus plain fields for one
 * row's values.
 */
package msi.com.msi_login.SqlLite;

public class Student
{
    // Table Name
    public static final String TABLE = "RMA";
    /**
     * Table of DBHelper_Rma_1; TABLE belongs to DBHelper_Rma.
     */
    public static final String TABLE1 = "RMA1";


    // Table columns
    public static final String KEY_ID = "id";
    public static final String KEY_name = "name";
    public static final String KEY_age = "age";
    public static final String KEY_day = "day";
    public static final String KEY_CCC = "CCC";


    // Row values
    public int student_ID;
    public String name , age , day , CCC;
}
