/*
 * Logs that an app wall banner was shown, as an analytics event keyed by the banner's id.
 */
package ru.pelraro.ads;

import android.content.Context;

import com.my.target.nativeads.banners.NativeAppwallBanner;

import java.util.Collections;

import ru.pelraro.analytics.AnalyticsTracker;

/**
 * Reports what the user saw of the ads.
 */
public class AdsStatistics {

    private final Context context;

    private AdsStatistics(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new instance over the application context, so holding one does not keep
     * an activity alive.
     */
    public static AdsStatistics getInstance(Context context) {
        return new AdsStatistics(context.getApplicationContext());
    }

    public void sendBannerShown(NativeAppwallBanner banner) {
        AnalyticsTracker.from(context).sendEvent("AppwallBannerShown", Collections.singletonMap("id", banner.getId()));
    }
}
