/*
 * One mail_message row, held as immutable fields read by column name from a positioned cursor.
 * readAll turns a whole cursor into a list and closes it, and getParsedFrom splits the raw from
 * header into names and addresses.
 */
package ru.pelraro.mailbox.content;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class MailMessage extends MailItem {

    private final String threadId;
    private final long folderId;
    private final String from;
    private final String subject;
    private final String snippet;
    private final String bodyHtml;
    private final boolean unread;
    private final boolean flagged;

    /**
     * The cursor must already be on a row, and a missing column makes getColumnIndexOrThrow throw
     * IllegalArgumentException.
     */
    MailMessage(Cursor cursor) {
        super(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        threadId = cursor.getString(cursor.getColumnIndexOrThrow("thread_id"));
        folderId = cursor.getLong(cursor.getColumnIndexOrThrow("folder_id"));
        from = cursor.getString(cursor.getColumnIndexOrThrow("from_header"));
        subject = cursor.getString(cursor.getColumnIndexOrThrow("subject"));
        snippet = cursor.getString(cursor.getColumnIndexOrThrow("snippet"));
        bodyHtml = cursor.getString(cursor.getColumnIndexOrThrow("body_html"));
        unread = cursor.getInt(cursor.getColumnIndexOrThrow("unread")) != 0;
        // Any nonzero stored value reads as true.
        flagged = cursor.getInt(cursor.getColumnIndexOrThrow("flagged")) != 0;
    }

    /**
     * Reads every row of the cursor and closes it.
     */
    public static List<MailMessage> readAll(Cursor cursor) {
        List<MailMessage> messages = new ArrayList<>();
        try {
            // Starting from the cursor's current position, moveToNext visits each remaining row
            // once, so a cursor already moved past some rows yields only the rest.
            while (cursor.moveToNext()) {
                messages.add(new MailMessage(cursor));
            }
        } finally {
            // Closing in finally frees the cursor even when a row fails to read.
            cursor.close();
        }
        return messages;
    }

    public String getThreadId() {
        return threadId;
    }

    public long getFolderId() {
        return folderId;
    }

    public String getSubject() {
        return subject;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getBodyHtml() {
        return bodyHtml;
    }

    public boolean isUnread() {
        return unread;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public MailAddresses getParsedFrom() {
        // The result is not cached, so each call parses the header anew; a null header gives empty
        // lists.
        return new MailAddresses(from);
    }
}
