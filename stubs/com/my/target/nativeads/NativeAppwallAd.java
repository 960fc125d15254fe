package com.my.target.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.my.target.nativeads.banners.NativeAppwallBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's app wall loader; the ad network is not part of this build. A slot
 * serves no banners unless a run or a test gives it some. Answers come on the main thread.
 */
public class NativeAppwallAd {

    private static final Map<Integer, List<NativeAppwallBanner>> served = new HashMap<>();

    private final int slot;
    private final List<NativeAppwallBanner> banners = new ArrayList<>();
    private AppwallAdListener listener;

    public NativeAppwallAd(int slot, Context context) {
        this.slot = slot;
    }

    public static void serve(int slot, List<NativeAppwallBanner> banners) {
        served.put(slot, banners);
    }

    public void setListener(AppwallAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                banners.clear();
                if (served.containsKey(slot)) {
                    banners.addAll(served.get(slot));
                }
                if (banners.isEmpty()) {
                    listener.onNoAd("no banners for slot " + slot, NativeAppwallAd.this);
                } else {
                    listener.onLoad(NativeAppwallAd.this);
                }
            }
        });
    }

    public List<NativeAppwallBanner> getBanners() {
        return banners;
    }

    public interface AppwallAdListener {
        void onLoad(NativeAppwallAd ad);

        void onNoAd(String reason, NativeAppwallAd ad);
    }
}
