/*
 * Checks, under Robolectric, how a spaced list places views keyed by mail part. The container is
 * read once from the list, and each check compares its children, in order and by identity, with
 * the expected views. It also checks that only the last child carries the spacing as bottom
 * padding, and that a view leaving the stack goes back to zero padding.
 */
package ru.pelraro.fragments.mailbox;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class SpacedViewListTest {

    /**
     * The expand state always answers true, so nothing here depends on a collapsed list.
     */
    private final SpacedViewList<MailViewFragment.Part> list = new SpacedViewList<>(RuntimeEnvironment.getApplication(),
            new SpacedViewList.ExpandState() {
                @Override
                public boolean isExpanded() {
                    return true;
                }
            });
    private final ViewGroup container = (ViewGroup) list.getContainer();

    private View view() {
        return new View(RuntimeEnvironment.getApplication());
    }

    private void assertStack(View... views) {
        assertEquals(views.length, container.getChildCount());
        for (int i = 0; i < views.length; i++) {
            assertSame(views[i], container.getChildAt(i));
            // This expects a bottom padding of 10 on the last view and 0 on the others, so it is
            // only called while the spacing is 10.
            assertEquals(i == views.length - 1 ? 10 : 0, views[i].getPaddingBottom());
        }
    }

    @Test
    public void keepsIdentityOrderAndSpacesOnlyTheLastView() {
        View body = view();
        View header = view();
        View messages = view();
        list.setItemSpacing(10);
        list.addItem(body, MailViewFragment.Part.BODY);
        // Body was added before header, yet header comes first: position follows the part, not the
        // order of the calls.
        list.addItem(header, MailViewFragment.Part.HEADER);
        assertStack(header, body);
        list.addItem(messages, MailViewFragment.Part.MESSAGES);
        assertStack(header, messages, body);

        View newBody = view();
        // A second view for BODY takes the old one's place at the end, and the replaced view loses
        // its padding.
        list.addItem(newBody, MailViewFragment.Part.BODY);
        assertStack(header, messages, newBody);
        assertEquals(0, body.getPaddingBottom());

        list.removeItem(MailViewFragment.Part.BODY);
        // Removing the last part moves the padding to messages, which is now last.
        assertStack(header, messages);
        assertEquals(0, newBody.getPaddingBottom());
        list.removeItem(MailViewFragment.Part.HEADER);
        assertStack(messages);
        // A new spacing is applied to the current last view at once.
        list.setItemSpacing(4);
        assertEquals(4, messages.getPaddingBottom());
    }
}
