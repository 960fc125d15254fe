/*
 * Owns the app's MailDatabase and an AdsManager. It gives the screens folders, attachments and the
 * newest message id, all read through one generic table query, and it updates thread flags. Reads
 * and writes run on the calling thread.
 */
package ru.pelraro.mailbox.content;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.ads.AdsManager;

/**
 * The mailbox data of the app's database, for the screens.
 */
public class DataManager {

    private final MailDatabase database;
    private final AdsManager adsManager;
    /**
     * Fixed at INBOX (0), so getCurrentFolderId always answers 0.
     */
    private final long currentFolderId = MailBoxFolder.INBOX;

    public DataManager(Context context, MailboxContext mailboxContext) {
        database = new MailDatabase(context);
        adsManager = new AdsManager(context, this, mailboxContext);
    }

    public MailDatabase getDatabase() {
        return database;
    }

    /**
     * Rows of the table that a content type names by its last segment, such as
     * "vnd.android.cursor.dir/vnd.com.my.mailbox.content.folder", in row order.
     */
    public Cursor query(String contentType, String selection, String... selectionArgs) {
        // Takes the text after the last dot as the table name, so "...content.folder" gives
        // "folder". A plain "folder" has no dot, so lastIndexOf returns -1 and substring(0) keeps
        // the whole text.
        String table = contentType.substring(contentType.lastIndexOf('.') + 1);
        // Ordering by rowid keeps results stable, and it also works for attach, which has no _id
        // column.
        return database.getReadableDatabase().query(table, null, selection, selectionArgs, null, null, "rowid");
    }

    public List<MailBoxFolder> getFolders(String contentType) {
        List<MailBoxFolder> folders = new ArrayList<>();
        // Passing null as the selection reads every row of the table.
        try (Cursor cursor = query(contentType, null)) {
            while (cursor.moveToNext()) {
                folders.add(new MailBoxFolder(cursor));
            }
        }
        return folders;
    }

    /**
     * A protected folder is not handed out: the holder's callback is told and null comes back.
     */
    public MailBoxFolder getFolder(AccessCallBackHolder holder, long id) {
        try (Cursor cursor = query("folder", "_id = ?", String.valueOf(id))) {
            // An unknown id gives null without calling the holder.
            MailBoxFolder folder = cursor.moveToFirst() ? new MailBoxFolder(cursor) : null;
            if (folder != null && folder.isProtected()) {
                holder.onAccessDenied(folder);
                return null;
            }
            return folder;
        }
    }

    /**
     * The folder the thread was opened from.
     */
    public long getCurrentFolderId() {
        return currentFolderId;
    }

    /**
     * The newest message of the folder, or -1 when it has none.
     */
    public long getNewestMessageId(long folderId) {
        try (Cursor cursor = database.getReadableDatabase().rawQuery(
                "SELECT MAX(_id) FROM mail_message WHERE folder_id = ?", new String[]{String.valueOf(folderId)})) {
            // MAX over no rows still yields one row holding NULL, so isNull turns an empty folder
            // into -1.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : -1;
        }
    }

    public List<Attach> getAttaches(long messageId) {
        List<Attach> attaches = new ArrayList<>();
        try (Cursor cursor = query("attach", "message_id = ?", String.valueOf(messageId))) {
            while (cursor.moveToNext()) {
                attaches.add(new Attach(cursor));
            }
        }
        return attaches;
    }

    public void setThreadUnread(String threadId, boolean unread) {
        updateThread(threadId, "unread", unread);
    }

    public void setThreadFlagged(String threadId, boolean flagged) {
        updateThread(threadId, "flagged", flagged);
    }

    private void updateThread(String threadId, String column, boolean value) {
        ContentValues values = new ContentValues();
        // SQLite has no boolean type, so the flag is stored as 1 or 0 to match the INTEGER
        // columns.
        values.put(column, value ? 1 : 0);
        // Updates every message of the thread, so all of its rows get the same value. An unknown
        // thread id changes no rows.
        database.getWritableDatabase().update("mail_message", values, "thread_id = ?", new String[]{threadId});
    }

    public AdsManager getAdsManager() {
        return adsManager;
    }
}
