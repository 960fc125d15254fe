package com.my.target.nativeads.banners;

/**
 * Stand-in for the ad SDK's app wall banner: its id, the title a row shows and the section it
 * belongs to.
 */
public class NativeAppwallBanner {

    private final String id;
    private final String title;
    private final String section;

    public NativeAppwallBanner(String id, String title, String section) {
        this.id = id;
        this.title = title;
        this.section = section;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSection() {
        return section;
    }
}
