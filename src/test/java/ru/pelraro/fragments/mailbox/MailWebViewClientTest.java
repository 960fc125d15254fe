/*
 * Checks the mail WebView client that MainActivity installs for its newest Inbox message, message
 * 1. The tests cover mailto, link-check redirects and tel links, which must start the right
 * activity. They also cover cid: images served from attachment files and cached remote images
 * served from the disk cache. After release() the client neither intercepts requests nor starts
 * activities.
 */
package ru.pelraro.fragments.mailbox;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import ru.pelraro.ImageCacheFactory;
import ru.pelraro.ui.MainActivity;
import ru.pelraro.ui.writemail.SharingActivity;
import ru.pelraro.util.bitmapfun.upgrade.ImageCacheKey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelraro.TestMailbox.db;
import static ru.pelraro.TestMailbox.message;
import static ru.pelraro.TestMailbox.views;

@RunWith(RobolectricTestRunner.class)
public class MailWebViewClientTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow records started activities, and getNextStartedActivity pops them one by one. A
     * following null therefore proves no second activity was started.
     */
    private final ShadowApplication started = shadowOf(app);
    private WebView webView;
    private MailWebViewClient<?> client;
    private File image;

    @Before
    public void setUp() throws Exception {
        image = folder.newFile("logo.gif");
        // The served bytes are later compared with this file, so only its contents matter.
        Files.write(image.toPath(), new byte[]{'G', 'I', 'F', 1, 2});
        message(1, "t1", 0, "Anna <anna@example.com>", "Trip plans", false, false);
        // "logo" points at the existing file and "gone" at a file that never exists.
        attach("logo", Uri.fromFile(image).toString());
        attach("gone", Uri.fromFile(new File(folder.getRoot(), "missing.gif")).toString());
        // Opened without an extra, MainActivity shows the newest Inbox message, message 1, whose
        // attachments were just inserted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = views(activity.getWindow().getDecorView(), WebView.class).get(0);
        client = (MailWebViewClient<?>) shadowOf(webView).getWebViewClient();
    }

    private static void attach(String cid, String url) {
        db().execSQL("INSERT INTO attach (message_id, cid, content_type, url) VALUES (?, ?, ?, ?)", new Object[]{1, cid, "image/gif", url});
    }

    /**
     * Returns the intent the link started, or null when it started none.
     */
    private Intent open(String url) {
        client.shouldOverrideUrlLoading(webView, url);
        return started.getNextStartedActivity();
    }

    private WebResourceResponse intercept(final String url) {
        // The proxy answers getUrl with the given URL and null for every other method. A method
        // returning a primitive would therefore throw on unboxing, so the client may only call
        // getUrl here.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("getUrl") ? Uri.parse(url) : null;
                    }
                });
        return client.shouldInterceptRequest(webView, request);
    }

    @Test
    public void mailtoLinksStartSharingWithTheDecodedAddress() {
        Intent intent = open("mailto:anna%40example.com");
        assertEquals(SharingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:anna@example.com", intent.getDataString());
        assertEquals("mailto:boris@example.com", open("https://example.my.com/compose/?mailto=mailto%3Aboris%40example.com").getDataString());
        assertNull(started.getNextStartedActivity());
    }

    @Test
    public void linkCheckRedirectsOpenTheirTarget() {
        // The redirect's url parameter is decoded and opened. Without that parameter, the link
        // itself is opened.
        Intent intent = open("https://webview.example/cgi-bin/link?check=1&url=https%3A%2F%2Fexample.org%2Fpage");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/page", intent.getDataString());
        assertEquals("https://webview.example/cgi-bin/link?check=1", open("https://webview.example/cgi-bin/link?check=1").getDataString());
    }

    @Test
    public void telLinksDialWhenAnAppCanDialAndElseOpenInATab() {
        // With no app resolving ACTION_DIAL, a tel link opens as VIEW. Once a dialer resolves, it
        // becomes DIAL, and each link starts exactly one activity.
        assertEquals(Intent.ACTION_VIEW, open("tel:+123").getAction());
        assertNull(started.getNextStartedActivity());

        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+123")), dialer);
        assertEquals(Intent.ACTION_DIAL, open("tel:+123").getAction());
        assertNull(started.getNextStartedActivity());
    }

    @Test
    public void cidImagesAreServedFromTheDownloadedAttachment() throws Exception {
        // cid:logo comes back with the attachment's content type, status 200 and the file's bytes.
        // An unknown cid or a missing file yields null.
        WebResourceResponse response = intercept("cid:logo");
        assertEquals("image/gif", response.getMimeType());
        assertEquals(200, response.getStatusCode());
        try (InputStream in = response.getData()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
            assertArrayEquals(Files.readAllBytes(image.toPath()), out.toByteArray());
        }
        assertNull(intercept("cid:unknown"));
        assertNull(intercept("cid:gone"));
    }

    @Test
    public void cachedImagesAreServedUntilRelease() throws Exception {
        String url = "https://example.org/photo.png";
        assertNull(intercept(url));
        // The cache path is cacheDir/images/<hex of the URL's hashCode>. The folder may not exist
        // yet, hence mkdirs.
        File cached = ImageCacheFactory.get(app).getDiskCache().getFile(app, new ImageCacheKey(url));
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        // Before the file exists the request is not intercepted; afterwards it is served as
        // image/png.
        assertEquals("image/png", intercept(url).getMimeType());

        // After release, cached and cid images are no longer served and links start nothing.
        client.release();
        assertNull(intercept(url));
        assertNull(intercept("cid:logo"));
        assertNull(open("mailto:anna@example.com"));
    }
}
