/*
 * Creates the five tables on the first open of mailbox.db, running the statements one at a time in
 * SCHEMA order. It hands out the database to the commands and to DataManager.
 */
package ru.pelraro.mailbox.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database: folders, messages, their attachments and the interstitial ad rows.
 */
public class MailDatabase extends SQLiteOpenHelper {

    private static final String NAME = "mailbox.db";
    private static final int VERSION = 1;

    /**
     * Column names here must match the names other classes read, such as protected, from_header,
     * cid and position. The flag columns are INTEGER and default to 0.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE folder (_id INTEGER PRIMARY KEY, name TEXT, protected INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE mail_message (_id INTEGER PRIMARY KEY, thread_id TEXT, folder_id INTEGER NOT NULL DEFAULT 0,"
                    + " from_header TEXT, subject TEXT, snippet TEXT, body_html TEXT,"
                    + " unread INTEGER NOT NULL DEFAULT 0, flagged INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE attach (message_id INTEGER, cid TEXT, content_type TEXT, url TEXT)",
            "CREATE TABLE interstitial (_id INTEGER PRIMARY KEY, placement TEXT, timeout INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE ads_provider (interstitial_id INTEGER, position INTEGER, type TEXT, slot INTEGER,"
                    + " delay INTEGER NOT NULL DEFAULT 0)"
    };

    public MailDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs this only when the database file is first created.
        for (String statement : SCHEMA) {
            db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
