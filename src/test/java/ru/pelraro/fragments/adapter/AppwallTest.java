/*
 * Checks the app wall end to end and the section adapter's row layout. The first test serves three
 * banners, opens AppwallActivity and reads the list's texts. It counts AnalyticsTracker log
 * entries to see that each banner is reported once until the adapter forgets what it has shown.
 * The second test feeds hand-built sections to the adapter and checks each row's type and item.
 */
package ru.pelraro.fragments.adapter;

import android.view.ViewGroup;
import android.widget.ListView;

import com.my.target.nativeads.NativeAppwallAd;
import com.my.target.nativeads.banners.NativeAppwallBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.pelraro.ui.AppwallActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelraro.TestMailbox.texts;

@RunWith(RobolectricTestRunner.class)
public class AppwallTest {

    /**
     * Chess and Go share Games with Notes served between them, so the wall must regroup them.
     */
    private final NativeAppwallBanner chess = new NativeAppwallBanner("1", "Chess", "Games");
    private final NativeAppwallBanner notes = new NativeAppwallBanner("2", "Notes", "Tools");
    private final NativeAppwallBanner go = new NativeAppwallBanner("3", "Go", "Games");

    /**
     * Each log line under the AnalyticsTracker tag counts as one show report.
     */
    private static int shownReports() {
        return ShadowLog.getLogsForTag("AnalyticsTracker").size();
    }

    @Test
    public void theWallShowsTheServedBannersBySectionAndReportsEachShowOnce() {
        NativeAppwallAd.serve(AppwallActivity.APPWALL_SLOT, Arrays.asList(chess, notes, go));
        AppwallActivity activity = Robolectric.buildActivity(AppwallActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Each section's header comes before its banners. Games comes first because Chess is
        // served first.
        assertEquals(Arrays.asList("Games", "Chess", "Go", "Tools", "Notes"), texts(list));
        // One report for each of the three banners shown.
        assertEquals(3, shownReports());

        AbstractAdmanSectionsAdapter adapter = (AbstractAdmanSectionsAdapter) list.getAdapter();
        // Row 1 is Chess. Binding it again adds no report, because it was already shown.
        adapter.getView(1, null, list);
        assertEquals(3, shownReports());
        // Clearing the shown set makes the next bind of Chess report again, raising the count from
        // 3 to 4.
        adapter.clearShownBanners();
        adapter.getView(1, null, list);
        assertEquals(4, shownReports());
    }

    @Test
    public void rowsAreHeadersBannersAndFootersOfNonEmptySections() {
        List<AdSection> sections = Arrays.asList(
                new AdSection("Games", Arrays.asList(chess, go), true, "More games"),
                new AdSection("Tools", Collections.singletonList(notes), true, ""),
                new AdSection("Empty", Collections.<NativeAppwallBanner>emptyList(), false, "Nothing"),
                new AdSection("Hidden", Collections.singletonList(notes), false, "Off"));
        AdmanSectionsAdapter adapter = new AdmanSectionsAdapter(sections, RuntimeEnvironment.getApplication());
        // Games gives header, two banners and footer (4). Tools gives header and banner, with no
        // footer for its empty text (2). The empty section adds nothing. Hidden gives header and
        // banner, with no footer for false (2). That totals 8.
        assertEquals(8, adapter.getCount());
        // 0 is a header, 1 a banner and 2 a footer.
        int[] types = {0, 1, 1, 2, 0, 1, 0, 1};
        // Header and footer rows return their AdSection as the item; banner rows return the
        // banner.
        Object[] items = {sections.get(0), chess, go, sections.get(0), sections.get(1), notes, sections.get(3), notes};
        for (int i = 0; i < types.length; i++) {
            assertEquals("type " + i, types[i], adapter.getItemViewType(i));
            assertEquals("item " + i, items[i], adapter.getItem(i));
        }
        // A position past the last row yields null rather than throwing.
        assertNull(adapter.getItem(8));
        assertEquals("More games", texts(adapter.getView(3, null, null)).get(0));

        // setSections replaces the old sections, so only Tools' header and banner remain.
        adapter.setSections(Collections.singletonList(sections.get(1)));
        assertEquals(2, adapter.getCount());
        assertNull(adapter.getItem(2));
    }
}
