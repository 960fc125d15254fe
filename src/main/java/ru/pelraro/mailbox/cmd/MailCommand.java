/*
 * Commands keep the params given at construction and put their work in onExecute. execute hands
 * that work to the arbiter's background thread and returns its Future, and when a listener is
 * given it posts the result to the main thread once onExecute returns.
 */
package ru.pelraro.mailbox.cmd;

import android.support.annotation.Nullable;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import ru.pelraro.mailbox.arbiter.CommandArbiter;

/**
 * A unit of work on params P that gives R, run by the CommandArbiter.
 */
public abstract class MailCommand<P, R> {

    private final P params;

    protected MailCommand(P params) {
        this.params = params;
    }

    public P getParams() {
        return params;
    }

    protected abstract R onExecute();

    public Future<R> execute(CommandArbiter arbiter) {
        return execute(arbiter, null);
    }

    /**
     * The listener hears the result on the main thread.
     */
    public Future<R> execute(final CommandArbiter arbiter, @Nullable final SingleCommandCompleteListener listener) {
        return arbiter.submit(new Callable<R>() {
            @Override
            public R call() {
                // If onExecute throws, the listener is never called and the Future's get throws
                // ExecutionException instead.
                final R result = onExecute();
                if (listener != null) {
                    arbiter.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSingleComplete(MailCommand.this, result);
                        }
                    });
                }
                // The Future completes with the same result the listener gets, and it may complete
                // before the posted listener runs.
                return result;
            }
        });
    }
}
