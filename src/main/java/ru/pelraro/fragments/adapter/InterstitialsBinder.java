package ru.pelraro.fragments.adapter;

/**
 * Binds one ad provider's interstitial to the fragment that shows it.
 */
public interface InterstitialsBinder {
    void load();

    void show();

    void cancel();
}
