/*
 * Looks up the interstitial row for a placement, then its ad providers sorted by position, and
 * returns them as one Interstitial. The result is a CommonResponse that reports failure when no
 * row matched. Both cursors are closed by try-with-resources. The inner query runs while the outer
 * row is still open because the row's id and timeout are read from it.
 */
package ru.pelraro.mailbox.cmd.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.mailbox.cmd.MailCommand;
import ru.pelraro.mailbox.content.AdsProvider;
import ru.pelraro.mailbox.content.AsyncDbHandler;
import ru.pelraro.mailbox.content.Interstitial;
import ru.pelraro.mailbox.content.MailDatabase;

/**
 * Selects the interstitial of a placement with its providers in position order.
 */
public class SelectInterstitial extends MailCommand<InterstitialAdvertisingContentInfo, AsyncDbHandler.CommonResponse<Interstitial, Integer>> {

    private final MailDatabase database;

    public SelectInterstitial(MailDatabase database, InterstitialAdvertisingContentInfo info) {
        super(info);
        this.database = database;
    }

    @Override
    protected AsyncDbHandler.CommonResponse<Interstitial, Integer> onExecute() {
        SQLiteDatabase db = database.getReadableDatabase();
        Interstitial interstitial = null;
        try (Cursor row = db.rawQuery("SELECT _id, timeout FROM interstitial WHERE placement = ?",
                new String[]{getParams().getPlacement()})) {
            // When several rows share the placement, only the first row returned is used.
            if (row.moveToFirst()) {
                List<AdsProvider> providers = new ArrayList<>();
                try (Cursor cursor = db.rawQuery("SELECT type, slot, delay FROM ads_provider WHERE interstitial_id = ? ORDER BY position",
                        new String[]{row.getString(0)})) {
                    while (cursor.moveToNext()) {
                        // A type text that names no AdsProvider.Type constant makes valueOf throw
                        // IllegalArgumentException, which leaves onExecute and fails the Future's
                        // get.
                        providers.add(new AdsProvider(AdsProvider.Type.valueOf(cursor.getString(0)), cursor.getInt(1), cursor.getLong(2)));
                    }
                }
                interstitial = new Interstitial(row.getLong(1), providers);
            }
        }
        return new AsyncDbHandler.CommonResponse<>(interstitial);
    }
}
