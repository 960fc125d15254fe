/*
 * One attachment row, read by column name: cid, content_type and url. Transport names the cache
 * file by cid, and LoadAttachCommand opens the url.
 */
package ru.pelraro.mailbox.content;

import android.database.Cursor;

public class Attach {

    private final String cid;
    private final String contentType;
    private final String url;

    /**
     * The cursor must be on a row, and a missing column makes getColumnIndexOrThrow throw.
     */
    Attach(Cursor cursor) {
        cid = cursor.getString(cursor.getColumnIndexOrThrow("cid"));
        contentType = cursor.getString(cursor.getColumnIndexOrThrow("content_type"));
        url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
    }

    public String getCid() {
        return cid;
    }

    public String getContentType() {
        return contentType;
    }

    public String getUrl() {
        return url;
    }
}
