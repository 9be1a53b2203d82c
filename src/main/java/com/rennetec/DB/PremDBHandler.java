/*
 * Tracks a premium counter in a local SQLite table. insertData adds a row with Id 1 and the given
 * count, and updateCounter rewrites Count on rows with Id 1. getData returns a cursor over all
 * rows, and delete empties the table. SQLite fills created_at with the insert time, and a version
 * change drops and recreates the table.
 */
package com.rennetec.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PremDBHandler extends SQLiteOpenHelper {

    public static final String Database_Name = "Asj1.db";
    public static final String Table_Name = "premiuminfo";
    public static final String Id = "Id";
    public static final String Count = "Count";
    public static final String created_at = "created_at";

    public PremDBHandler(Context context) {

        super(context, Database_Name, null, 2);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Id has no key constraint, so calling insertData twice creates two rows that both have Id
        // 1, and updateCounter then changes both.
        db.execSQL("create table " + Table_Name + " ( Id INTEGER, " + created_at + " DATETIME DEFAULT CURRENT_TIMESTAMP ,  "
                + Count + " INTEGER ) ");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL(" DROP TABLE IF EXISTS " + Table_Name);
        onCreate(db);


    }

    public boolean insertData(int count) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        // Id is always 1 here, so updateCounter can find the row by that fixed value.
        contentValues.put(PremDBHandler.Id, 1);
        contentValues.put(PremDBHandler.Count, count);


        // A result of -1 means the insert failed; both outcomes are logged at error level under
        // the tag Insert.
        long result = db.insert(Table_Name, null, contentValues);
        if (result == -1) {
            Log.e("Insert", " Not Inserted");
            return false;
        } else {
            Log.e("Insert", "Inserted");
            return true;
        }

    }

    public Cursor getData() {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM " + Table_Name, null);
        return res;
    }

    public void delete() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(Table_Name, null, null);


    }

    public void updateCounter(int cout) {

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(PremDBHandler.Count, cout);
        Log.e(" Before UPDATE", "" + cout);

        // Only Count is set, so created_at keeps the time of the original insert. If no row with
        // Id 1 exists, nothing changes and no row is added.
        sqLiteDatabase.update(Table_Name, cv, Id + "=1", null);
        Log.e("UPDATE TIME DETAIL", "" + cout);
    }

}
