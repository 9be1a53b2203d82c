/*
 * Stores notification texts in a local SQLite table that assigns each row its Id automatically.
 * insertData appends one text, and getdata reads every row, newest first, into
 * NotificationDataModel objects. getData returns a raw cursor over all rows, and delete removes
 * one row by Id. A version change drops and recreates the table.
 */
package com.rennetec.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rennetec.Poso.NotificationDataModel;

import java.util.ArrayList;
import java.util.List;

public class NotificationHandler extends SQLiteOpenHelper {

    public static final String Database_Name = "Notification.db";
    public static final String Table_Name = "notification";
    public static final String Id = "Id";
    public static final String Data = "Data";

    public NotificationHandler(Context context) {

        super(context, Database_Name, null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // With AUTOINCREMENT, SQLite never reuses an id, even after rows are deleted, so ordering
        // by Id follows insertion order.
        db.execSQL("create table " + Table_Name + " (Id INTEGER PRIMARY KEY AUTOINCREMENT , Data TEXT ) ");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL(" DROP TABLE IF EXISTS " + Table_Name);
        onCreate(db);


    }

    public void insertData(String data) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(NotificationHandler.Data, data);
        // The caller gets no result; when the insert fails, the table stays unchanged.
        db.insert(Table_Name, null, contentValues);

    }

    public Cursor getData() {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM " + Table_Name, null);
        return res;
    }

    public void delete(int id) {
        SQLiteDatabase sqllitedatabase = this.getWritableDatabase();
        // The id is written as a quoted text literal. SQLite applies the column's INTEGER affinity
        // before comparing, so '5' matches row 5. An id with no row deletes nothing.
        sqllitedatabase.execSQL("DELETE FROM " + Table_Name + " WHERE " + Id + " = " + "'" + id + "'");


    }

    public List<NotificationDataModel> getdata() {
        List<NotificationDataModel> notifications = new ArrayList<NotificationDataModel>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Sorting by descending Id puts the most recently inserted notification first.
        String query = "select * from " + Table_Name + " ORDER BY " + Id + " DESC  ;";

        Cursor cur = db.rawQuery(query, null);

        // moveToNext returns false at once on an empty table, so that case yields an empty list
        // rather than null.
        while (cur.moveToNext()) {

            NotificationDataModel notification = new NotificationDataModel();

            // The integer Id is read as a string to suit the model's setter. The Data text goes
            // into the model's name field.
            String id = cur.getString(cur.getColumnIndexOrThrow("Id"));

            String data = cur.getString(cur.getColumnIndexOrThrow("Data"));

            notification.setId(id);
            notification.setName(data);


            notifications.add(notification);
        }


        return notifications;
    }
}
