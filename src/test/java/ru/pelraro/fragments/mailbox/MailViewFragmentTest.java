/*
 * Exercises the letter screen that MainActivity opens for a message id. The fixture is a thread t1
 * spread over Inbox, Work and a protected folder, plus a lone message with an empty subject. The
 * tests read the header list and the message rows as RecyclerViews in tree order. They check the
 * header toggles against the database, folder labels and snippets, the row layout for each avatars
 * and snippets setting, and row selection driving the WebView body.
 */
package ru.pelraro.fragments.mailbox;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.my.mail.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ru.pelraro.uikit.view.CheckableImageView;
import ru.pelraro.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelraro.TestMailbox.db;
import static ru.pelraro.TestMailbox.folder;
import static ru.pelraro.TestMailbox.message;
import static ru.pelraro.TestMailbox.texts;
import static ru.pelraro.TestMailbox.views;

@RunWith(RobolectricTestRunner.class)
public class MailViewFragmentTest {

    private View screen;

    @Before
    public void setUp() {
        // Folder 7 is protected. Message 1 is the only unread and flagged one, and message 4 is
        // alone in thread t2 with an empty subject.
        folder(0, "Inbox", false);
        folder(5, "Work", false);
        folder(7, "Private", true);
        message(1, "t1", 0, "Anna <anna@example.com>", "Trip plans", true, true);
        message(2, "t1", 5, "boris@example.com", "Re: Trip plans", false, false);
        message(3, "t1", 7, "Carl <carl@example.com>", "Re: Trip plans", false, false);
        message(4, "t2", 0, "Dana <dana@example.com>", "", false, false);
    }

    private void launch(long messageId) {
        // The id goes in as the intent extra that MainActivity reads.
        Intent intent = new Intent().putExtra(MainActivity.EXTRA_MESSAGE_ID, messageId);
        screen = Robolectric.buildActivity(MainActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    /**
     * Index 0 is the thread header list and index 1 holds the message rows, following views()'
     * pre-order.
     */
    private RecyclerView list(int index) {
        return views(screen, RecyclerView.class).get(index);
    }

    private View row(int position) {
        // A child's index equals the adapter position only while the list is unscrolled, which
        // holds for the three rows here.
        return list(1).getChildAt(position);
    }

    private int threadFlag(String column) {
        // MIN is 0 as soon as any message of t1 has the column at 0. The column name is
        // concatenated because SQL identifiers cannot be bound as parameters.
        try (android.database.Cursor cursor = db().rawQuery("SELECT MIN(" + column + ") FROM mail_message WHERE thread_id = ?", new String[]{"t1"})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void headerShowsTheThreadAndItsTogglesFlipIt() {
        launch(1);
        View header = list(0).getChildAt(0);
        CheckableImageView unread = header.findViewById(R.id.thread_header_unread);
        CheckableImageView flag = header.findViewById(R.id.thread_header_flag);
        assertEquals("Trip plans", ((TextView) header.findViewById(R.id.thread_header_subject)).getText().toString());
        assertTrue(unread.isChecked());
        assertTrue(flag.isChecked());
        // All three t1 messages are listed, including the one in the protected folder.
        assertEquals(3, list(1).getAdapter().getItemCount());

        unread.performClick();
        flag.performClick();
        // Runs the posted work of the two clicks, such as database updates and their callbacks,
        // before the state is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, threadFlag("unread") + threadFlag("flagged"));
        assertFalse(unread.isChecked());
        assertFalse(flag.isChecked());
    }

    @Test
    public void emptySubjectShowsThePlaceholder() {
        launch(4);
        // An empty subject shows the placeholder string resource instead.
        assertTrue(texts(screen).contains(RuntimeEnvironment.getApplication().getString(R.string.mailbox_mailmessage_empty_subject)));
    }

    @Test
    public void rowsShowFolderLabelsOnlyForOtherReadableFolders() {
        launch(1);
        // Row 0 is message 1 in Inbox and shows no label. Row 1 is in Work, so it shows "Work".
        assertEquals(View.GONE, row(0).findViewById(R.id.folder).getVisibility());
        TextView otherFolder = row(1).findViewById(R.id.folder);
        assertEquals(View.VISIBLE, otherFolder.getVisibility());
        assertEquals("Work", otherFolder.getText().toString());
        assertEquals("snippet 2", ((TextView) row(1).findViewById(R.id.snippet)).getText().toString());
        // Row 2 lies in protected folder 7, so its label is hidden and its snippet is replaced by
        // the protected-folder text.
        assertEquals(View.GONE, row(2).findViewById(R.id.folder).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_in_protected_folder),
                ((TextView) row(2).findViewById(R.id.snippet)).getText().toString());
    }

    @Test
    public void eachSettingsCombinationHasItsOwnRowLayout() {
        // The two bits of config pick the settings: 0 is neither, 1 is snippets, 2 is avatars and
        // 3 is both.
        for (int config = 0; config < 4; config++) {
            boolean avatars = config / 2 == 1;
            boolean snippets = config % 2 == 1;
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putBoolean(AdapterConfig.AVATARS, avatars).putBoolean(AdapterConfig.SNIPPETS, snippets).commit();
            launch(1);
            TextView avatar = row(0).findViewById(R.id.avatar);
            // Only the avatar layouts contain an avatar view.
            assertEquals(avatars, avatar != null);
            assertEquals(snippets ? 3 : 1, ((TextView) row(0).findViewById(R.id.snippet)).getMaxLines());
            assertEquals("snippet 1", ((TextView) row(0).findViewById(R.id.snippet)).getText().toString());
            assertEquals("Anna", ((TextView) row(0).findViewById(R.id.from)).getText().toString());
            if (avatars) {
                assertEquals("A", avatar.getText().toString());
            }
        }
    }

    @Test
    public void theOpenMessageIsSelectedAndARowClickOpensAnother() {
        launch(1);
        WebView body = views(screen, WebView.class).get(0);
        assertTrue(row(0).isSelected());
        // The body reaches the WebView through loadDataWithBaseURL, so the last such call holds
        // the open message.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("body 1"));

        // Clicking row 1 moves the selection and loads message 2's body.
        row(1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(row(0).isSelected());
        assertTrue(row(1).isSelected());
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("body 2"));
        assertEquals("https://webview.example/", shadowOf(body).getLastLoadDataWithBaseURL().baseUrl);
    }
}
