/*
 * Launches the main activity against a test mailbox of three messages in two threads. It then
 * checks which texts its window shows, depending on whether the intent names a message.
 */
package ru.pelraro.ui;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.pelraro.TestMailbox.message;
import static ru.pelraro.TestMailbox.texts;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Messages 1 and 2 share thread t1, and message 3 is alone in t2.
        message(1, "t1", 0, "Anna Petrova <anna@example.com>", "Trip plans", true, false);
        message(2, "t1", 0, "boris@example.com", "Re: Trip plans", false, false);
        message(3, "t2", 0, "Carl <carl@example.com>", "Invoice", false, false);
    }

    private List<String> launch(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The tests match whole entries of this list, so "Carl" matches only a text that is
        // exactly "Carl".
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void showsTheThreadOfTheMessageInItsIntent() {
        List<String> shown = launch(new Intent().putExtra(MainActivity.EXTRA_MESSAGE_ID, 2L));
        // Asking for message 2 shows its whole thread: the first message's subject and both
        // senders, Anna by name alone. The list is the failure message, so a failing run prints
        // what was shown.
        assertTrue(shown.toString(), shown.contains("Trip plans"));
        assertTrue(shown.contains("Anna Petrova"));
        assertTrue(shown.contains("boris@example.com"));
        assertFalse(shown.contains("Carl"));
    }

    @Test
    public void withoutAMessageIdShowsTheNewestInboxThread() {
        List<String> shown = launch(new Intent());
        assertTrue(shown.toString(), shown.contains("Invoice"));
        // With no id, the t2 thread is expected, and nothing from t1 may appear.
        assertFalse(shown.contains("Trip plans"));
    }
}
