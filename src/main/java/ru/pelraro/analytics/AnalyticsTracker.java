package ru.pelraro.analytics;

import android.content.Context;

import java.util.Map;

import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

/**
 * Sends analytics events. No analytics service is part of this build: each event is written to
 * the app log.
 */
@LogConfig(logTag = "AnalyticsTracker", logLevel = Level.I)
public class AnalyticsTracker {

    private static final Log log = Log.getLog(AnalyticsTracker.class);

    public static AnalyticsTracker from(Context context) {
        return new AnalyticsTracker();
    }

    public void sendEvent(String name, Map<String, String> params) {
        log.i(name + " " + params);
    }
}
