package ru.pelraro.util.log;

/**
 * Writes through android.util.Log with the tag and lowest level of the class's LogConfig. A class
 * without one logs under its simple name from D up.
 */
public class Log {

    private final String tag;
    private final Level level;

    private Log(String tag, Level level) {
        this.tag = tag;
        this.level = level;
    }

    public static Log getLog(Class<?> type) {
        LogConfig config = type.getAnnotation(LogConfig.class);
        return config == null ? new Log(type.getSimpleName(), Level.D) : new Log(config.logTag(), config.logLevel());
    }

    public void d(String message) {
        write(Level.D, message, null);
    }

    public void i(String message) {
        write(Level.I, message, null);
    }

    public void i(String message, Throwable error) {
        write(Level.I, message, error);
    }

    public void w(String message) {
        write(Level.W, message, null);
    }

    public void e(String message) {
        write(Level.E, message, null);
    }

    private void write(Level messageLevel, String message, Throwable error) {
        if (messageLevel.compareTo(level) >= 0) {
            String text = error == null ? message : message + '\n' + android.util.Log.getStackTraceString(error);
            android.util.Log.println(messageLevel.getPriority(), tag, text);
        }
    }
}
