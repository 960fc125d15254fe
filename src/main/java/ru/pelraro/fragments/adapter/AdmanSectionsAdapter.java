/*
 * Renders app wall rows as single text views: a banner shows its title, a section header shows its
 * title, and a footer shows the section's details. AbstractAdmanSectionsAdapter decides which kind
 * of row sits at each position. Here each kind only inflates its own layout or reuses the recycled
 * view.
 */
package ru.pelraro.fragments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.mail.R;
import com.my.target.nativeads.banners.NativeAppwallBanner;

import java.util.List;

/**
 * App wall rows as plain text: section titles, banner titles and details.
 */
public class AdmanSectionsAdapter extends AbstractAdmanSectionsAdapter {

    public AdmanSectionsAdapter(List<AdSection> sections, Context context) {
        super(sections, context);
    }

    @Override
    protected View createBannerView(int position, NativeAppwallBanner adItem, View convertView, ViewGroup parent) {
        return createTextView(R.layout.appwall_banner, adItem.getTitle(), convertView, parent);
    }

    @Override
    protected View createSectionView(int position, AdSection section, View convertView, ViewGroup parent) {
        return createTextView(R.layout.appwall_section, section.getTitle(), convertView, parent);
    }

    @Override
    protected View createFooterView(int position, AdSection section, View convertView, ViewGroup parent) {
        return createTextView(R.layout.appwall_footer, section.getDetails(), convertView, parent);
    }

    /**
     * A recycled view is reused as it is, so each of the three layouts must have a TextView root.
     * The text is reset on every call.
     */
    private View createTextView(int layoutId, String text, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutId, parent, false));
        view.setText(text);
        return view;
    }
}
