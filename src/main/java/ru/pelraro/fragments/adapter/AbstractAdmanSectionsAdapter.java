/*
 * Flattens a list of ad sections into the rows of a ListView-style adapter. Each section becomes a
 * header row, one row per banner that shouldShowBanner accepts, and a footer row when details are
 * enabled and present. getCount, getItem and getItemViewType all walk the sections in order,
 * subtracting each section's row count from the position until it falls inside one, so they agree
 * on where every row sits. getView picks the header, banner or footer factory from the row type
 * and reports each banner id the first time it is bound. Subclasses supply the three view
 * factories and may override the banner filter and the details check.
 */
package ru.pelraro.fragments.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.my.target.nativeads.banners.NativeAppwallBanner;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.ads.AdsStatistics;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.V, logTag = "AbstractAdmanSectionsAdapter")
public abstract class AbstractAdmanSectionsAdapter extends BaseAdapter {

    private static final Log log = Log.getLog(AbstractAdmanSectionsAdapter.class);

    private final Context context;

    /**
     * Must be non-null, because getCount and the position lookups iterate it directly.
     */
    private List<AdSection> sections;

    /**
     * Ids already passed to onBannerShown. A banner is reported again only after clearShownBanners
     * empties this list, so rebinding the same row while scrolling does not repeat the report.
     */
    private List<String> shownBannerIds = new ArrayList<>();

    protected abstract View createBannerView(int position, NativeAppwallBanner adItem, View convertView, ViewGroup parent);

    protected abstract View createSectionView(int position, AdSection section, View convertView, ViewGroup parent);

    protected abstract View createFooterView(int position, AdSection section, View convertView, ViewGroup parent);

    public AbstractAdmanSectionsAdapter(List<AdSection> sections, Context context) {
        this.sections = sections;
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    public void setSections(List<AdSection> sections) {
        this.sections = sections;
        // Makes the list view re-query getCount and rebuild its rows from the new sections.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (AdSection section : sections) {
            count += countSectionItems(section);
        }
        return count;
    }

    /**
     * Returns the number of rows a section takes: its shown banners, plus one for the footer, plus
     * one for the header only if anything else is present. With 3 shown banners and details
     * enabled and non-empty, the section takes 3 + 1 + 1 = 5 rows. With no shown banners and no
     * footer it takes 0 rows, so an empty section has no header row either.
     */
    private int countSectionItems(AdSection section) {
        int count = 0;
        for (NativeAppwallBanner b : section.getBanners()) {
            if (shouldShowBanner(b)) {
                count++;
            }
        }
        if (section.isDetailsEnabled()) {
            if (hasSectionDetails(section)) {
                count++;
            }
        }
        if (count > 0) {
            count++;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int count = 0;
        for (AdSection adSection : sections) {
            // Offset inside the current section. With sections of 5 and 4 rows, position 7 skips
            // the first section (count becomes 5) and lands on index 2 of the second.
            int index = position - count;
            if (index < countSectionItems(adSection)) {
                if (index == 0 || isFooterPosition(adSection, index)) {
                    return adSection;
                }
                // Index 0 is the header, so banner rows start at 1 and are shifted back to a
                // zero-based index among the shown banners.
                return getBannerAt(adSection, index - 1);
            } else {
                count += countSectionItems(adSection);
            }
        }
        // Reached only when position is at or past getCount.
        return null;
    }

    /**
     * position counts only banners that shouldShowBanner accepts, matching how countSectionItems
     * counted them. Hidden banners are skipped without advancing k.
     */
    private NativeAppwallBanner getBannerAt(AdSection section, int position) {
        int k = 0;
        for (int i = 0; i < section.getBanners().size(); i++) {
            if (shouldShowBanner(section.getBanners().get(i))) {
                if (k == position) {
                    return section.getBanners().get(i);
                } else {
                    k++;
                }
            }
        }
        // Thrown when position is not below the number of shown banners in the section.
        throw new IllegalArgumentException("index = " + position + ", section = " + section);
    }

    private boolean isFooterPosition(AdSection adSection, int index) {
        // The footer is the last row of a section, and only when the section has one; without a
        // footer the last row is an ordinary banner.
        return index == countSectionItems(adSection) - 1 && hasSectionDetails(adSection) && adSection.isDetailsEnabled();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the same id refers to a different row after setSections
        // changes the layout.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3; // section header, banner, footer
    }

    @Override
    public int getItemViewType(int position) {
        int count = 0;
        for (AdSection adSection : sections) {
            int index = position - count;
            if (index < countSectionItems(adSection)) {
                int type;
                if (index == 0) {
                    // Type numbers must stay within 0 to getViewTypeCount() - 1 for view recycling
                    // to work.
                    type = 0;
                } else if (isFooterPosition(adSection, index)) {
                    type = 2;
                } else {
                    type = 1;
                }
                return type;
            } else {
                count += countSectionItems(adSection);
            }
        }
        // Past the last section, falls back to BaseAdapter's default type.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        switch (getItemViewType(position)) {
            case 0:
                v = createSectionView(position, (AdSection) getItem(position), convertView, parent);
                break;
            case 1:
                NativeAppwallBanner banner = (NativeAppwallBanner) getItem(position);
                // On the first binding of this banner id, the id is recorded before notifying so
                // that later bindings skip the report.
                if(!shownBannerIds.contains(banner.getId())) {
                    shownBannerIds.add(banner.getId());
                    onBannerShown(banner);
                }
                v = createBannerView(position, banner, convertView, parent);
                break;
            case 2:
                v = createFooterView(position, (AdSection) getItem(position), convertView, parent);
                break;
            default:
                v = null;
        }
        return v;
    }

    protected void onBannerShown(NativeAppwallBanner banner) {
        AdsStatistics.getInstance(getContext()).sendBannerShown(banner);
    }

    public void clearShownBanners() {
        shownBannerIds.clear();
    }

    /**
     * Hook for subclasses to hide banners. Counting, lookup and type selection all go through it,
     * so any rule here must give the same answer for a given banner on every call.
     */
    protected boolean shouldShowBanner(NativeAppwallBanner banner) {
        return true;
    }

    protected boolean hasSectionDetails(AdSection section) {
        return !section.getDetails().isEmpty();
    }
}
