/*
 * Reads and writes RMA notes in a SQLite table given by its helper and table name. Each method
 * opens its own database from dbHelper and closes it before returning. insert writes name, age and
 * day. getStudentList reads back id, name and day as string maps, which is the shape the note list
 * screens bind.
 */
package msi.com.msi_login.SqlLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads and writes the RMA notes of rma.db. List rows carry the keys "id", "name" and "dat".
 */
public class RMA_Repo {

    private final SQLiteOpenHelper dbHelper;
    private final String table;

    public RMA_Repo(Context context) {
        // The public constructor always uses DBHelper_Rma with Student.TABLE; subclasses pass a
        // different helper and table through the protected one.
        this(new DBHelper_Rma(context), Student.TABLE);
    }

    /** The same notes kept in another database and table (RMA_Repo1). */
    protected RMA_Repo(SQLiteOpenHelper dbHelper, String table) {
        this.dbHelper = dbHelper;
        this.table = table;
    }

    public int insert(Student student) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Student.KEY_name, student.name);
        values.put(Student.KEY_age, student.age);
        values.put(Student.KEY_day, student.day);
        // SQLiteDatabase.insert returns the new row id, or -1 when the row is rejected, for
        // example by a constraint. StudentDetail checks for that -1.
        long id = db.insert(table, null, values);
        db.close();
        // The long id is narrowed to int; ids above Integer.MAX_VALUE would wrap.
        return (int) id;
    }

    public void delete(int studentId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Bound as a ? argument rather than concatenated. An id with no matching row deletes
        // nothing and is not reported.
        db.delete(table, Student.KEY_ID + "= ?", new String[] {String.valueOf(studentId)});
        db.close();
    }

    /** Every note, newest first. */
    public ArrayList<HashMap<String, String>> getStudentList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Age is written by insert but is not among these columns. The cursor indexes 0, 1 and 2
        // below follow this projection order.
        Cursor cursor = db.query(table,
                new String[] {Student.KEY_ID, Student.KEY_name, Student.KEY_day},
                null, null, null, null, Student.KEY_ID + " DESC");
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        while (cursor.moveToNext()) {
            HashMap<String, String> row = new HashMap<String, String>();
            row.put("id", cursor.getString(0));
            row.put("name", cursor.getString(1));
            // The day column is stored under the map key "dat", not under its column name.
            row.put("dat", cursor.getString(2));
            list.add(row);
        }
        cursor.close();
        db.close();
        return list;
    }
}
