/*
 * Drives InterstitialFragment through the interstitial and ads_provider rows that decide its
 * providers. Each test inserts rows, adds the fragment to a BaseMailActivity, then advances the
 * main looper's clock. The fragment counts as finished once the INTERSTITIAL fragment is gone,
 * which BaseMailActivity.onFinished does.
 */
package ru.pelraro.fragments.mailbox;

import com.my.target.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import ru.pelraro.mailbox.cmd.database.InterstitialAdvertisingContentInfo;
import ru.pelraro.ui.BaseMailActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelraro.TestMailbox.db;
import static ru.pelraro.TestMailbox.idle;

@RunWith(RobolectricTestRunner.class)
public class InterstitialFragmentTest {

    private BaseMailActivity activity;
    private InterstitialFragment fragment;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseMailActivity.class).setup().get();
        // Slots 11, 12 and 13 are answered with NO_AD, AD and SILENT. The rows below pick
        // providers by these slots.
        InterstitialAd.setAnswer(11, InterstitialAd.Answer.NO_AD);
        InterstitialAd.setAnswer(12, InterstitialAd.Answer.AD);
        InterstitialAd.setAnswer(13, InterstitialAd.Answer.SILENT);
    }

    private void rows(long timeout, int... slotsAndDelays) {
        // Placement "letter" matches the one add() requests. A timeout of 0 is used by tests that
        // do not exercise the overall timeout.
        db().execSQL("INSERT INTO interstitial (_id, placement, timeout) VALUES (?, ?, ?)", new Object[]{1, "letter", timeout});
        // The varargs are slot and delay pairs in provider order. rows(0, 11, 0, 12, 0) gives slot
        // 11 at position 0 and slot 12 at position 2.
        for (int i = 0; i < slotsAndDelays.length; i += 2) {
            db().execSQL("INSERT INTO ads_provider (interstitial_id, position, type, slot, delay) VALUES (?, ?, ?, ?, ?)",
                    new Object[]{1, i, "TARGET", slotsAndDelays[i], slotsAndDelays[i + 1]});
        }
    }

    /**
     * The first idle attaches the fragment. The show request, if any, is marked before idle() lets
     * the background command finish and posts its result.
     */
    private void add(boolean loadImmediately, boolean showRequested) throws Exception {
        fragment = InterstitialFragment.newInstance(new InterstitialAdvertisingContentInfo("letter"), loadImmediately);
        activity.addFragment(fragment, "INTERSTITIAL");
        shadowOf(getMainLooper()).idle();
        if (showRequested) {
            fragment.markShowRequested();
        }
        idle();
        shadowOf(getMainLooper()).idle();
    }

    private boolean finished() {
        return activity.getSupportFragmentManager().findFragmentByTag("INTERSTITIAL") == null;
    }

    @Test
    public void noAdMovesToTheNextProviderWhoseAdIsShownUntilClosed() throws Exception {
        // Slot 11 has no ad, so the fragment moves on to slot 12, which shows. Closing that ad
        // finishes the fragment.
        rows(0, 11, 0, 12, 0);
        add(true, true);
        assertNotNull(InterstitialAd.getShown());
        assertFalse(finished());

        InterstitialAd.getShown().dismiss();
        shadowOf(getMainLooper()).idle();
        assertTrue(finished());
    }

    @Test
    public void aSilentProviderIsDroppedAfterItsDelay() throws Exception {
        // Slot 13 never answers. After its 500 ms delay the fragment gives up on it, and slot 12
        // then shows.
        rows(0, 13, 500, 12, 0);
        add(true, true);
        assertNull(InterstitialAd.getShown());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(InterstitialAd.getShown());
        InterstitialAd.getShown().dismiss();
    }

    @Test
    public void allProvidersFailingFinishes() throws Exception {
        // Both providers report no ad, so nothing is shown and the fragment finishes at once.
        rows(0, 11, 0, 11, 0);
        add(true, true);
        assertNull(InterstitialAd.getShown());
        assertTrue(finished());
    }

    @Test
    public void theOverallTimeoutFinishes() throws Exception {
        // A silent provider with delay 0 keeps the fragment until the overall 5000 ms timeout ends
        // it.
        rows(5000, 13, 0);
        add(true, true);
        assertFalse(finished());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(finished());
        assertNull(InterstitialAd.getShown());
    }

    @Test
    public void aBindTimeoutLeftFromAnEarlierProviderDoesNotDropTheNext() throws Exception {
        // The 500 ms timer of the failed slot 11 must not cut off slot 13. After 1000 ms the
        // fragment is still present.
        rows(0, 11, 500, 13, 0);
        add(true, true);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(finished());
    }

    @Test
    public void aFailureWithoutLoadImmediatelyStaysFailedPastThePendingBindTimeout() throws Exception {
        // No immediate load and no show request: after 6000 ms, past both the 3000 ms timeout and
        // the 5000 ms delay, the fragment stays but has nothing to show.
        rows(3000, 13, 5000, 12, 0);
        add(false, false);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertFalse(finished());
        assertFalse(fragment.showIfReady());
    }

    @Test
    public void withoutARowTheFragmentReturnsAtOnce() throws Exception {
        // Without an interstitial row for the placement, the fragment finishes straight away.
        add(true, false);
        assertTrue(finished());
    }

    @Test
    public void withoutLoadImmediatelyAReadyAdWaitsForAShowRequest() throws Exception {
        // The loaded ad is held until showIfReady is called, which shows it and returns true.
        rows(0, 12, 0);
        add(false, false);
        assertNull(InterstitialAd.getShown());
        assertTrue(fragment.showIfReady());
        assertNotNull(InterstitialAd.getShown());
        InterstitialAd.getShown().dismiss();
    }
}
