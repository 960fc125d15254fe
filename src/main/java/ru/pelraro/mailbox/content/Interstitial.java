package ru.pelraro.mailbox.content;

import java.util.List;

/**
 * An interstitial placement's ad providers in order, with a cursor that starts before the first.
 */
public class Interstitial {

    private final long timeout;
    private final List<AdsProvider> providers;
    private int current = -1;

    public Interstitial(long timeout, List<AdsProvider> providers) {
        this.timeout = timeout;
        this.providers = providers;
    }

    /**
     * False once the cursor has passed the last provider.
     */
    public boolean moveToNext() {
        current = Math.min(current + 1, providers.size());
        return current < providers.size();
    }

    public AdsProvider getCurrent() {
        return current >= 0 && current < providers.size() ? providers.get(current) : null;
    }

    public List<AdsProvider> getProviders() {
        return providers;
    }

    /**
     * The overall time for loading and showing, in ms; zero or less means none.
     */
    public long getTimeout() {
        return timeout;
    }
}
