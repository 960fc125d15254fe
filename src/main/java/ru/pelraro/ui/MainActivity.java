/*
 * Shows one letter: the id given in the intent extra, or else the newest Inbox message id from the
 * data manager. On the first creation only, it adds the letter fragment and requests the
 * interstitial for the "letter" placement.
 */
package ru.pelraro.ui;

import android.os.Bundle;

import ru.pelraro.MailApplication;
import ru.pelraro.fragments.mailbox.InterstitialFragment;
import ru.pelraro.fragments.mailbox.MailViewFragment;
import ru.pelraro.mailbox.cmd.database.InterstitialAdvertisingContentInfo;
import ru.pelraro.mailbox.content.MailBoxFolder;

/**
 * Opens the letter whose id the intent gives, else the newest letter of Inbox.
 */
public class MainActivity extends BaseMailActivity {

    public static final String EXTRA_MESSAGE_ID = "message_id";
    public static final String LETTER_PLACEMENT = "letter";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields -1. Any negative id falls back to the newest Inbox message.
        long messageId = getIntent().getLongExtra(EXTRA_MESSAGE_ID, -1);
        if (messageId < 0) {
            messageId = ((MailApplication) getApplication()).getDataManager().getNewestMessageId(MailBoxFolder.INBOX);
        }
        // When savedInstanceState is set, the fragment manager restores the fragments itself, so
        // adding them again would duplicate them. A negative newest id, meaning there is no
        // letter, adds nothing.
        if (savedInstanceState == null && messageId >= 0) {
            addFragment(MailViewFragment.newInstance(new MailViewFragment.HeaderInfo(messageId)), "LETTER");
            InterstitialFragment.showInterstitial(this, new InterstitialAdvertisingContentInfo(LETTER_PLACEMENT), true);
        }
    }
}
