/*
 * Wraps one ad SDK interstitial for a slot and forwards its events to an
 * InterstitialStateListener. A loaded ad reports ready, a missing ad asks the listener to load ads
 * again, and dismissal asks it to return. load, show and cancel go straight to the ad, and cancel
 * destroys it.
 */
package ru.pelraro.fragments.adapter;

import android.app.Activity;

import com.my.target.ads.InterstitialAd;

import ru.pelraro.fragments.mailbox.InterstitialStateListener;

/**
 * The ad SDK's interstitial for one slot: loaded means ready, no ad means the next provider, and
 * closing it means return.
 */
public class TargetInterstitialsBinder implements InterstitialsBinder, InterstitialAd.InterstitialAdListener {

    private final InterstitialAd ad;
    private final InterstitialStateListener listener;

    public TargetInterstitialsBinder(Activity activity, int slot, InterstitialStateListener listener) {
        this.listener = listener;
        ad = new InterstitialAd(slot, activity);
        // The binder is the ad's listener from construction onward, so the events of every later
        // load reach it.
        ad.setListener(this);
    }

    @Override
    public void load() {
        ad.load();
    }

    @Override
    public void show() {
        ad.show();
    }

    @Override
    public void cancel() {
        ad.destroy();
    }

    @Override
    public void onLoad(InterstitialAd ad) {
        listener.onAdReady();
    }

    @Override
    public void onNoAd(String reason, InterstitialAd ad) {
        listener.startLoadingAds();
    }

    @Override
    public void onDismiss(InterstitialAd ad) {
        listener.onReturnRequested();
    }
}
