/*
 * Reads from the default shared preferences whether interstitial ads may be shown.
 */
package ru.pelraro.fragments.settings;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's settings.
 */
public class BaseSettingsActivity {

    public static final String INTERSTITIAL_ALLOWED = "interstitial_allowed";

    public static boolean isInterstitialAllowed(Context context) {
        // A flag that was never written reads as true, so interstitials are allowed by default.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(INTERSTITIAL_ALLOWED, true);
    }
}
