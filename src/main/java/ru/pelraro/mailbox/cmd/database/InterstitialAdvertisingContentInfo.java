/*
 * Names the placement whose interstitial row SelectInterstitial looks up, passed as the params of
 * that command.
 */
package ru.pelraro.mailbox.cmd.database;

import java.io.Serializable;

/**
 * The interstitial placement to load.
 */
public class InterstitialAdvertisingContentInfo implements Serializable {

    private final String placement;

    public InterstitialAdvertisingContentInfo(String placement) {
        this.placement = placement;
    }

    public String getPlacement() {
        return placement;
    }
}
