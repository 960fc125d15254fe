/*
 * Builds requests that select an interstitial's data from the app database. A RefreshRequest first
 * runs up to three access checks, against the signed-in login and the mailbox folders. Each check
 * stays on unless its without method turns it off. The first check that fails throws
 * AccessibilityException. Only when every enabled check passes is a SelectInterstitial command
 * handed to the app's CommandArbiter, together with the listener set on the request.
 */
package ru.pelraro.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

import ru.pelraro.mailbox.arbiter.CommandArbiter;
import ru.pelraro.mailbox.cmd.SingleCommandCompleteListener;
import ru.pelraro.mailbox.cmd.database.InterstitialAdvertisingContentInfo;
import ru.pelraro.mailbox.cmd.database.SelectInterstitial;
import ru.pelraro.mailbox.content.AccessibilityException;
import ru.pelraro.mailbox.content.DataManager;
import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.mailbox.content.MailboxContext;

/**
 * Loads the ad data of the app's database.
 */
public class AdsManager {

    private final Context context;
    private final DataManager dataManager;
    private final MailboxContext mailboxContext;

    public AdsManager(Context context, DataManager dataManager, MailboxContext mailboxContext) {
        this.context = context;
        this.dataManager = dataManager;
        this.mailboxContext = mailboxContext;
    }

    public RefreshRequest refresh(InterstitialAdvertisingContentInfo info) {
        return new RefreshRequest(info);
    }

    /**
     * Selects an interstitial. Each access check stays on unless it is turned off.
     */
    public class RefreshRequest {

        private final InterstitialAdvertisingContentInfo info;
        private SingleCommandCompleteListener listener;
        /**
         * All three checks start as true; the without methods can only turn them off, never back
         * on.
         */
        private boolean authorizedAccessCheck = true;
        private boolean dataManagerCheck = true;
        private boolean allFoldersAccessCheck = true;

        /**
         * Package-private, so code outside this package gets a request from refresh.
         */
        RefreshRequest(InterstitialAdvertisingContentInfo info) {
            this.info = info;
        }

        public RefreshRequest withSingleCommandCompleteListener(SingleCommandCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public RefreshRequest withoutAuthorizedAccessCheck() {
            authorizedAccessCheck = false;
            return this;
        }

        public RefreshRequest withoutDataManagerCheck() {
            dataManagerCheck = false;
            return this;
        }

        public RefreshRequest withoutAllFoldersAccessCheck() {
            allFoldersAccessCheck = false;
            return this;
        }

        /**
         * Runs the select in the background; the listener hears its result on the main thread.
         */
        public void load() throws AccessibilityException {
            // A null or empty login fails the signed-in check.
            if (authorizedAccessCheck && TextUtils.isEmpty(mailboxContext.getLogin())) {
                throw new AccessibilityException("no account is signed in");
            }
            // The folders are read only when a check needs them.
            List<MailBoxFolder> folders = dataManagerCheck || allFoldersAccessCheck
                    ? dataManager.getFolders("folder") : Collections.<MailBoxFolder>emptyList();
            // With no folders at all this check fails, even when the protected-folder check is
            // off.
            if (dataManagerCheck && folders.isEmpty()) {
                throw new AccessibilityException("the mailbox has no folders");
            }
            // A single protected folder is enough to refuse, and its name goes into the exception
            // message.
            if (allFoldersAccessCheck) {
                for (MailBoxFolder folder : folders) {
                    if (folder.isProtected()) {
                        throw new AccessibilityException("folder " + folder.getName() + " is protected");
                    }
                }
            }
            // Reached only after every enabled check has passed. The listener is whatever
            // withSingleCommandCompleteListener set, or null if it was never called.
            new SelectInterstitial(dataManager.getDatabase(), info).execute(CommandArbiter.getInstance(context), listener);
        }
    }
}
