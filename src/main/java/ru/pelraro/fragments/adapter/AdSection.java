/*
 * Immutable holder for one app wall section: its title, its banners, and a details text with a
 * flag saying whether details are enabled. Values are stored exactly as given, and the banner list
 * is kept by reference.
 */
package ru.pelraro.fragments.adapter;

import com.my.target.nativeads.banners.NativeAppwallBanner;

import java.util.List;

/**
 * A titled group of app wall banners with an optional details text.
 */
public class AdSection {

    private final String title;
    private final List<NativeAppwallBanner> banners;
    private final boolean detailsEnabled;
    private final String details;

    /**
     * No argument is checked, so a null title or null details text goes straight to the views.
     */
    public AdSection(String title, List<NativeAppwallBanner> banners, boolean detailsEnabled, String details) {
        this.title = title;
        this.banners = banners;
        this.detailsEnabled = detailsEnabled;
        this.details = details;
    }

    public String getTitle() {
        return title;
    }

    public List<NativeAppwallBanner> getBanners() {
        return banners;
    }

    public boolean isDetailsEnabled() {
        return detailsEnabled;
    }

    public String getDetails() {
        return details;
    }
}
