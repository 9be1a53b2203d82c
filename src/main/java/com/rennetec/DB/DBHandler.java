/*
 * Keeps login info as (Id, Type) rows in a local SQLite table. insertData adds a row, getData
 * returns a cursor over all rows, and delete empties the table. The helper opens the database on
 * first access, creates the table in onCreate, and drops and recreates it when the version
 * changes.
 */
package com.rennetec.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHandler extends SQLiteOpenHelper{

    public static final String Database_Name="Asj.db";
    public static final String Table_Name="logininfo";
    public static final String Id="Id";
    public static final String Type="Type";

public DBHandler(Context context){

    // Schema version 2: raising this number runs onUpgrade, which drops the table and loses every
    // stored row.
    super(context,Database_Name,null,2);

}

    @Override
    public void onCreate(SQLiteDatabase db) {

    // The table has no key or uniqueness constraint, so inserting the same Id twice leaves two
    // rows.
    db.execSQL("create table "+Table_Name+" (Id INTEGER ,Type TEXT) ");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL(" DROP TABLE IF EXISTS "+ Table_Name);
        onCreate(db);



    }
    public boolean insertData(String Id, String Type){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(DBHandler.Id,Id);
        contentValues.put(DBHandler.Type,Type);


        long resul = db.insert(Table_Name,null,contentValues);
        // SQLiteDatabase.insert returns -1 on failure and the new row id otherwise, which becomes
        // false or true here.
        if(resul==-1){
            return false;
        }

        else{
            return true;
        }

    }

    /**
     * The returned cursor belongs to the caller, who must close it.
     */
    public Cursor getData() {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM " + Table_Name, null);
        return res;
    }

    public void delete() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(Table_Name, null , null);


    }

}
