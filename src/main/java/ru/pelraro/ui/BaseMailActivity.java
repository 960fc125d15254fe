/*
 * Hosts the mail screens' fragments in the window's content view. InterstitialFragment calls
 * onFinished when it is done, and onFinished removes whatever fragment is tagged INTERSTITIAL_TAG.
 */
package ru.pelraro.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import ru.pelraro.fragments.mailbox.InterstitialFragment;

/**
 * Base of the mail screens: hosts their fragments and the interstitial ad.
 */
public class BaseMailActivity extends FragmentActivity implements InterstitialFragment.Callback {

    public static final String INTERSTITIAL_TAG = "INTERSTITIAL";

    public void addFragment(Fragment fragment, String tag) {
        // commitAllowingStateLoss does not throw after the activity's state has been saved, but
        // the change may then be lost on restore.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, tag).commitAllowingStateLoss();
    }

    @Override
    public void onFinished() {
        Fragment interstitial = getSupportFragmentManager().findFragmentByTag(INTERSTITIAL_TAG);
        // The fragment may never have been added or may already be gone, so a missing one is
        // skipped.
        if (interstitial != null) {
            getSupportFragmentManager().beginTransaction().remove(interstitial).commitAllowingStateLoss();
        }
    }
}
