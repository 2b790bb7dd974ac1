/*
 * Opens or creates the SQLite database rma.db holding the RMA table, with column names taken from
 * Student. On first open onCreate builds the table. When DATABASE_VERSION is higher than the
 * stored version, onUpgrade drops RMA and rebuilds it, discarding all rows.
 */
package msi.com.msi_login.SqlLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper_Rma extends SQLiteOpenHelper {

    // Database Name
    private static final String DATABASE_NAME = "rma.db";


    // Database Version
    private static final int DATABASE_VERSION = 4;

    public DBHelper_Rma(Context context){
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows; name, age and day are free
        // text.
        String CREATE_TABLE_STUDENT = "CREATE TABLE RMA"+ "("
                + Student.KEY_ID+ " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + Student.KEY_name + " TEXT, "
                + Student.KEY_age + "  TEXT, "
                + Student.KEY_day + " TEXT "+ ")";
        db.execSQL(CREATE_TABLE_STUDENT);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + Student.TABLE);
        // Create tables again
        onCreate(db);
    }

}
