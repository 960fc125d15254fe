package ru.pelraro.fragments.mailbox;

/**
 * What an interstitial binder reports.
 */
public interface InterstitialStateListener {
    void onAdReady();

    void startLoadingAds();

    void onReturnRequested();
}
