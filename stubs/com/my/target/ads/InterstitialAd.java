package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's interstitial ad; the ad network is not part of this build. A slot
 * answers "no ad" unless a run or a test sets it to serve an ad or to stay silent. Answers come
 * on the main thread; a shown ad stays up until closed.
 */
public class InterstitialAd {

    public enum Answer {NO_AD, AD, SILENT}

    private static final Map<Integer, Answer> answers = new HashMap<>();
    private static InterstitialAd shown;

    private final int slot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;

    public InterstitialAd(int slot, Context context) {
        this.slot = slot;
    }

    public static void setAnswer(int slot, Answer answer) {
        answers.put(slot, answer);
    }

    /**
     * The ad on screen, or null.
     */
    public static InterstitialAd getShown() {
        return shown;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final Answer answer = answers.containsKey(slot) ? answers.get(slot) : Answer.NO_AD;
        if (answer != Answer.SILENT) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && answer == Answer.AD) {
                        listener.onLoad(InterstitialAd.this);
                    } else if (listener != null) {
                        listener.onNoAd("no ad for slot " + slot, InterstitialAd.this);
                    }
                }
            });
        }
    }

    public void show() {
        shown = this;
    }

    /**
     * Closes the shown ad, as its user would.
     */
    public void dismiss() {
        shown = null;
        if (listener != null) {
            listener.onDismiss(this);
        }
    }

    public void destroy() {
        listener = null;
    }

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onDismiss(InterstitialAd ad);
    }
}
