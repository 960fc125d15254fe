/*
 * One folder row: an id, a name and a protected flag, which DataManager.getFolder checks before
 * handing the folder out.
 */
package ru.pelraro.mailbox.content;

import android.content.Context;
import android.database.Cursor;

public class MailBoxFolder {

    /**
     * Matches the default folder_id of mail_message rows, and DataManager uses it as the current
     * folder.
     */
    public static final long INBOX = 0;

    private final long id;
    private final String name;
    private final boolean isProtected;

    MailBoxFolder(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        // Any nonzero stored value counts as protected.
        isProtected = cursor.getInt(cursor.getColumnIndexOrThrow("protected")) != 0;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The name to show; folders keep the name their rows give.
     */
    public String getName(Context context) {
        return name;
    }

    public boolean isProtected() {
        return isProtected;
    }
}
