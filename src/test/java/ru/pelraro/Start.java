/*
 * Launches the app in Robolectric from system properties. It first runs an optional SQL file on
 * the app's database. It then serves app wall banners parsed from a property and opens either the
 * app wall or MainActivity. Once the main looper is idle, it prints every non-empty visible text
 * and saves a PNG of the window.
 */
package ru.pelraro;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.my.target.nativeads.NativeAppwallAd;
import com.my.target.nativeads.banners.NativeAppwallBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import ru.pelraro.ui.AppwallActivity;
import ru.pelraro.ui.MainActivity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric (not a test: surefire runs it only by name, see README).
 * -Dstart.sql=FILE runs the file's statements on the app's database first; -Dstart.screen=appwall
 * opens the app wall instead of the launcher, with -Dstart.banners="Section:Title;..." served.
 * Prints the texts on screen and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String sql = System.getProperty("start.sql");
        if (sql != null) {
            SQLiteDatabase db = ((MailApplication) RuntimeEnvironment.getApplication()).getDataManager().getDatabase().getWritableDatabase();
            // The regex splits only at a semicolon followed by optional whitespace and then a
            // newline or the end of input. A semicolon in the middle of a line, as in 'a;b', stays
            // inside its statement. Blank pieces, such as the one after a trailing semicolon, are
            // skipped.
            for (String statement : new String(Files.readAllBytes(Paths.get(sql)), StandardCharsets.UTF_8).split(";\\s*(\\n|$)")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        }
        List<NativeAppwallBanner> banners = new ArrayList<>();
        // "Games:Chess;Tools:Notes" yields banner "0" titled Chess in Games and banner "1" titled
        // Notes in Tools. Ids count the banners kept, entries without a colon are dropped, and the
        // limit of 2 keeps later colons in the title.
        for (String banner : System.getProperty("start.banners", "").split(";")) {
            if (banner.contains(":")) {
                banners.add(new NativeAppwallBanner(String.valueOf(banners.size()), banner.split(":", 2)[1], banner.split(":", 2)[0]));
            }
        }
        // Banners are served even when MainActivity is opened; with no property the list is empty.
        NativeAppwallAd.serve(AppwallActivity.APPWALL_SLOT, banners);
        Class<? extends Activity> screen = "appwall".equals(System.getProperty("start.screen")) ? AppwallActivity.class : MainActivity.class;
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Runs the work posted to the main thread, such as the ad callback, before the views are
        // read.
        shadowOf(getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        for (String text : TestMailbox.texts(root)) {
            System.out.println(text);
        }
        // The bitmap takes the decor view's laid-out size, so the capture happens after setup()
        // has measured it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
