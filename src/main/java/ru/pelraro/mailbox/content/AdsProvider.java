/*
 * One row of ads_provider: a network type, a slot number and a delay, as read by
 * SelectInterstitial. Each Type constant carries a BinderFactory that builds the
 * InterstitialsBinder for that network, so callers can create a binder without switching on the
 * type.
 */
package ru.pelraro.mailbox.content;

import android.app.Activity;

import ru.pelraro.fragments.adapter.InterstitialsBinder;
import ru.pelraro.fragments.adapter.TargetInterstitialsBinder;
import ru.pelraro.fragments.mailbox.InterstitialStateListener;

/**
 * One ad network slot of an interstitial and how long it may take to answer.
 */
public class AdsProvider {

    private final Type type;
    private final int slot;
    private final long delayTimeout;

    public AdsProvider(Type type, int slot, long delayTimeout) {
        this.type = type;
        this.slot = slot;
        this.delayTimeout = delayTimeout;
    }

    public Type getType() {
        return type;
    }

    public int getSlot() {
        return slot;
    }

    public long getDelayTimeout() {
        return delayTimeout;
    }

    @Override
    public String toString() {
        // Gives text such as "TARGET:3", the type followed by the slot.
        return type + ":" + slot;
    }

    public enum Type {
        TARGET(new BinderFactory() {
            @Override
            public InterstitialsBinder createInterstitialsBinder(Activity activity, Interstitial interstitial, InterstitialStateListener listener) {
                // Uses the slot of the interstitial's current provider rather than one passed in.
                // moveToNext must have returned true first; before that getCurrent returns null,
                // and this throws NullPointerException.
                return new TargetInterstitialsBinder(activity, interstitial.getCurrent().getSlot(), listener);
            }
        });

        private final BinderFactory binderFactory;

        Type(BinderFactory binderFactory) {
            this.binderFactory = binderFactory;
        }

        public BinderFactory getBinderFactory() {
            return binderFactory;
        }
    }

    public interface BinderFactory {
        InterstitialsBinder createInterstitialsBinder(Activity activity, Interstitial interstitial, InterstitialStateListener listener);
    }
}
