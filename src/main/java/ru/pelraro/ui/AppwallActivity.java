/*
 * Shows an app wall: on creation it puts an empty list on screen and requests the wall ad for
 * APPWALL_SLOT. When the ad loads, onLoad groups the banners by section and hands the groups to
 * the adapter. If no ad comes, the adapter keeps the empty section list it started with.
 */
package ru.pelraro.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.my.target.nativeads.NativeAppwallAd;
import com.my.target.nativeads.banners.NativeAppwallBanner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.fragments.adapter.AdSection;
import ru.pelraro.fragments.adapter.AdmanSectionsAdapter;

/**
 * The app wall: the served banners grouped by their sections, in the order served.
 */
public class AppwallActivity extends Activity implements NativeAppwallAd.AppwallAdListener {

    /**
     * Start and AppwallTest serve their banners for this slot, so it must match the slot requested
     * in onCreate.
     */
    public static final int APPWALL_SLOT = 1;

    private AdmanSectionsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter starts with no sections, so the list can be drawn before any ad answers.
        adapter = new AdmanSectionsAdapter(new ArrayList<AdSection>(), this);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        setContentView(list);
        NativeAppwallAd ad = new NativeAppwallAd(APPWALL_SLOT, this);
        // The listener is set before load() so that onLoad or onNoAd reaches this activity.
        ad.setListener(this);
        ad.load();
    }

    @Override
    public void onLoad(NativeAppwallAd ad) {
        // A LinkedHashMap keeps the sections in the order each first appears. For example,
        // Chess/Games, Notes/Tools, Go/Games gives Games [Chess, Go] and then Tools [Notes].
        Map<String, List<NativeAppwallBanner>> bySection = new LinkedHashMap<>();
        for (NativeAppwallBanner banner : ad.getBanners()) {
            if (!bySection.containsKey(banner.getSection())) {
                bySection.put(banner.getSection(), new ArrayList<NativeAppwallBanner>());
            }
            bySection.get(banner.getSection()).add(banner);
        }
        List<AdSection> sections = new ArrayList<>();
        for (Map.Entry<String, List<NativeAppwallBanner>> section : bySection.entrySet()) {
            // Every section gets false and an empty text, so the adapter adds no footer row after
            // its banners; AppwallTest shows a footer only for true with a non-empty text.
            sections.add(new AdSection(section.getKey(), section.getValue(), false, ""));
        }
        adapter.setSections(sections);
    }

    @Override
    public void onNoAd(String reason, NativeAppwallAd ad) {
        // the wall stays empty
    }
}
