/*
 * Opens or creates rma2.db with table RMA1, which has the same columns as RMA plus CCC. onCreate
 * builds it on first open. Raising DATABASE_VERSION makes onUpgrade drop RMA1 and recreate it
 * empty.
 */
package msi.com.msi_login.SqlLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper_Rma_1 extends SQLiteOpenHelper {

    // Database Name
    private static final String DATABASE_NAME = "rma2.db";


    // Database Version
    private static final int DATABASE_VERSION = 4;

    public DBHelper_Rma_1(Context context){
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        String CREATE_TABLE_STUDENT = "CREATE TABLE RMA1"+ "("
                + Student.KEY_ID+ " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + Student.KEY_name + " TEXT UNIQUE,"
                + Student.KEY_age + "  TEXT, "
                + Student.KEY_CCC+ "  TEXT, "
                + Student.KEY_day + " TEXT "+ ")";
        db.execSQL(CREATE_TABLE_STUDENT);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + Student.TABLE1);
        // Create tables again
        onCreate(db);
    }

}
