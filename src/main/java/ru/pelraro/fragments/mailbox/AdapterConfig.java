/*
 * Holds the two row display flags, avatars and snippets. fromSettings reads both from the default
 * shared preferences, and each flag is on when unset. Instances are immutable, so a settings
 * change needs a new config.
 */
package ru.pelraro.fragments.mailbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * How message rows look: with sender avatars or not, with full snippets or not.
 */
public class AdapterConfig {

    /**
     * Preference keys; a settings screen must write under these same names for fromSettings to see
     * the values.
     */
    public static final String AVATARS = "avatars_enabled";
    public static final String SNIPPETS = "snippets_enabled";

    private final boolean avatarsEnabled;
    private final boolean snippetsEnabled;

    public AdapterConfig(boolean avatarsEnabled, boolean snippetsEnabled) {
        this.avatarsEnabled = avatarsEnabled;
        this.snippetsEnabled = snippetsEnabled;
    }

    public static AdapterConfig fromSettings(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return new AdapterConfig(settings.getBoolean(AVATARS, true), settings.getBoolean(SNIPPETS, true));
    }

    public boolean isAvatarsEnabled() {
        return avatarsEnabled;
    }

    public boolean isSnippetsEnabled() {
        return snippetsEnabled;
    }
}
