/*
 * Builds the app's shared state at process start. It registers the activity lifecycle handler,
 * then creates the mailbox context from the login saved in default preferences and a data manager
 * over that context. Activities and fragments reach these objects through the getters; the mailbox
 * context and data manager getters return null until onCreate has run.
 */
package ru.pelraro;

import android.app.Application;
import android.preference.PreferenceManager;

import ru.pelraro.mailbox.content.DataManager;
import ru.pelraro.mailbox.content.MailboxContext;
import ru.pelraro.mailbox.content.Transport;

public class MailApplication extends Application {

    public static final String ACCOUNT_LOGIN = "account_login";

    private final ActivityLifecycleHandler lifecycleHandler = new ActivityLifecycleHandler();
    private MailboxContext mailboxContext;
    private DataManager dataManager;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(lifecycleHandler);
        // Null when no login has been saved; the value is passed on unchanged.
        String login = PreferenceManager.getDefaultSharedPreferences(this).getString(ACCOUNT_LOGIN, null);
        mailboxContext = new MailboxContext(login, new Transport());
        dataManager = new DataManager(this, mailboxContext);
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public MailboxContext getMailboxContext() {
        return mailboxContext;
    }

    public ActivityLifecycleHandler getLifecycleHandler() {
        return lifecycleHandler;
    }
}
