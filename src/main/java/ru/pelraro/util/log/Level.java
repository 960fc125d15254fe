package ru.pelraro.util.log;

/**
 * Log levels in android.util.Log order, from VERBOSE to ERROR.
 */
public enum Level {
    V, D, I, W, E;

    int getPriority() {
        return android.util.Log.VERBOSE + ordinal();
    }
}
