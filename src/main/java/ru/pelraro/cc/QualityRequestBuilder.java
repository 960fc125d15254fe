/*
 * Pairs connection qualities with tasks in two parallel lists. A built Request reads the current
 * bandwidth quality from ConnectionClassManager when it executes. It then calls, in insertion
 * order, every task that was added for that quality.
 */
package ru.pelraro.cc;

import android.content.Context;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.pelraro.util.log.Log;

/**
 * Work keyed to a connection quality: a request runs what was added for the quality measured when
 * it executes.
 */
public class QualityRequestBuilder<T> {

    private static final Log log = Log.getLog(QualityRequestBuilder.class);

    /**
     * Kept index-aligned with tasks, because add always appends to both lists.
     */
    private final List<ConnectionQuality> qualities = new ArrayList<>();
    private final List<Callable<? extends T>> tasks = new ArrayList<>();

    public QualityRequestBuilder(Context context) {
    }

    public QualityRequestBuilder<T> add(ConnectionQuality quality, Callable<? extends T> task) {
        qualities.add(quality);
        tasks.add(task);
        return this;
    }

    /**
     * The request reads the builder's lists live, so tasks added after build still run.
     */
    public Request build() {
        return new Request();
    }

    public class Request {

        public void execute() {
            ConnectionQuality current = ConnectionClassManager.getInstance().getCurrentBandwidthQuality();
            for (int i = 0; i < tasks.size(); i++) {
                // Nothing runs while the quality is UNKNOWN, even tasks added under UNKNOWN.
                // Several tasks may share a quality, and all of them run.
                if (qualities.get(i) == current && current != ConnectionQuality.UNKNOWN) {
                    // A failing task is logged and the remaining tasks still run; task results are
                    // discarded.
                    try {
                        tasks.get(i).call();
                    } catch (Exception e) {
                        log.i("Request for " + current + " failed", e);
                    }
                }
            }
        }
    }
}
