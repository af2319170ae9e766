package com.solsadex.whatstool.chatting.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solsadex.whatstool.chatting.model.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved quick replies: message, phone number (country code included) and contact name.
 */
public class QuickReplyDao extends SQLiteOpenHelper {

    public QuickReplyDao(Context context) {
        super(context, "quick_replies.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE hashtagSaved (id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT, phone_number TEXT, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insert(Record record) {
        ContentValues values = new ContentValues();
        values.put("message", record.label);
        values.put("phone_number", record.path);
        values.put("name", record.extra);
        SQLiteDatabase db = getWritableDatabase();
        long id = db.insert("hashtagSaved", null, values);
        db.close();
        return id;
    }

    /** Every saved reply, newest first. */
    public List<Record> getAll() {
        List<Record> records = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try (Cursor cursor = db.query("hashtagSaved", null, null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                Record record = new Record();
                record.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                record.label = cursor.getString(cursor.getColumnIndexOrThrow("message"));
                record.path = cursor.getString(cursor.getColumnIndexOrThrow("phone_number"));
                record.extra = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                records.add(record);
            }
        }
        db.close();
        return records;
    }
}
