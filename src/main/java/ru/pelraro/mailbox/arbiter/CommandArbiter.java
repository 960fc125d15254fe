/*
 * Holds one lazily made shared instance with a single-thread executor and a main-looper Handler.
 * Submitted tasks run one at a time, in submission order, off the main thread, and posted
 * runnables run on the main thread.
 */
package ru.pelraro.mailbox.arbiter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs commands one after another on a background thread.
 */
public class CommandArbiter {

    private static CommandArbiter instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized CommandArbiter getInstance(Context context) {
        if (instance == null) {
            instance = new CommandArbiter();
        }
        return instance;
    }

    public <R> Future<R> submit(Callable<R> task) {
        return executor.submit(task);
    }

    public void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
