/*
 * Tracks which activities are currently resumed, from lifecycle callbacks, so isActive can answer
 * for any activity. MailApplication registers one instance for the whole app. The set holds its
 * activities weakly, so an activity that is never paused is not kept in memory by this set.
 */
package ru.pelraro;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Knows which activities are resumed.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private final Set<Activity> resumed = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    public boolean isActive(Activity activity) {
        return resumed.contains(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pausing clears the entry, so isActive is false from pause until the next resume,
        // including while the activity is stopped.
        resumed.remove(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
