/*
 * Wraps a Context to ask the package manager which activities can handle an Intent. The list comes
 * back in a Result, so a caller can swap a null answer for a fallback before reading it.
 */
package ru.pelraro.fragments.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ActivityIntentUtils {

    private final Context context;

    private ActivityIntentUtils(Context context) {
        this.context = context;
    }

    public static ActivityIntentUtils from(Context context) {
        return new ActivityIntentUtils(context);
    }

    public Result<List<ResolveInfo>> queryIntentActivities(Intent intent, int flags) {
        return new Result<>(context.getPackageManager().queryIntentActivities(intent, flags));
    }

    /**
     * A value that may be missing.
     */
    public static class Result<T> {

        private final T value;

        Result(T value) {
            this.value = value;
        }

        /**
         * Keeps this result when it holds a value and otherwise wraps the fallback, so
         * orElse(list).get() yields null only when both are null.
         */
        public Result<T> orElse(T fallback) {
            return value != null ? this : new Result<>(fallback);
        }

        public T get() {
            return value;
        }
    }
}
