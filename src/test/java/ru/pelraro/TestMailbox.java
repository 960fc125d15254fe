/*
 * Test helpers that insert rows straight into the app's own SQLite database and collect visible
 * views and texts from a view tree. idle() joins the background command executor with the main
 * looper, so a test sees the results of commands it triggered.
 */
package ru.pelraro;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.pelraro.mailbox.arbiter.CommandArbiter;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rows in the app's database, and views found on screen.
 */
public final class TestMailbox {

    public static SQLiteDatabase db() {
        return ((MailApplication) RuntimeEnvironment.getApplication()).getDataManager().getDatabase().getWritableDatabase();
    }

    public static void folder(long id, String name, boolean isProtected) {
        // The boolean is stored as 1 or 0.
        db().execSQL("INSERT INTO folder (_id, name, protected) VALUES (?, ?, ?)", new Object[]{id, name, isProtected ? 1 : 0});
    }

    public static void message(long id, String thread, long folder, String from, String subject, boolean unread, boolean flagged) {
        // Snippet and body are derived from the id: id 2 gives "snippet 2" and "<p>body 2</p>",
        // which the tests assert on.
        db().execSQL("INSERT INTO mail_message (_id, thread_id, folder_id, from_header, subject, snippet, body_html, unread, flagged)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{id, thread, folder, from, subject, "snippet " + id,
                "<p>body " + id + "</p>", unread ? 1 : 0, flagged ? 1 : 0});
    }

    /**
     * Lets the background commands finish, then runs what they posted to the main thread.
     */
    public static void idle() throws Exception {
        // get() blocks the test thread until the arbiter has run this no-op task. Only after that
        // is the main looper drained, so callbacks the commands posted get handled.
        CommandArbiter.getInstance(RuntimeEnvironment.getApplication()).submit(new Callable<Object>() {
            @Override
            public Object call() {
                return null;
            }
        }).get();
        shadowOf(getMainLooper()).idle();
    }

    public static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Only a view whose own visibility is VISIBLE is collected. Its ancestors are covered
        // because the recursion below never enters a non-visible group.
        if (view.getVisibility() == View.VISIBLE && type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // A depth-first, pre-order walk returns the views in tree order, which the ordered
                // text assertions in the tests depend on.
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views(root, TextView.class)) {
            // Empty texts are left out, so the lists hold only what is actually readable.
            if (view.getText().length() > 0) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }
}
