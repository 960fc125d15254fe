/*
 * Handles link clicks and resource loads for a WebView that shows message content. Clicks never
 * load inside the WebView: mailto links open the compose screen, redirect-check links are
 * unwrapped, tel links go to the dialer when one exists, and the rest open through ChromeTabs. A
 * cid: request is answered with the matching message attachment, loaded synchronously through a
 * command; other requests are served from the disk image cache when a copy exists. The owner is
 * held weakly, and release drops it along with the transport and mailbox context.
 */
package ru.pelraro.fragments.mailbox;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.my.mail.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.pelraro.ImageCacheFactory;
import ru.pelraro.MailApplication;
import ru.pelraro.analytics.Analytics;
import ru.pelraro.analytics.AnalyticsTracker;
import ru.pelraro.analytics.TrackingExempt;
import ru.pelraro.fragments.mailbox.newmail.DraftInfo;
import ru.pelraro.fragments.utils.ActivityIntentUtils;
import ru.pelraro.mailapp.AuthorizedWebViewActivity;
import ru.pelraro.mailapp.chrometabs.ChromeTabs;
import ru.pelraro.mailbox.arbiter.CommandArbiter;
import ru.pelraro.mailbox.cmd.MailCommand;
import ru.pelraro.mailbox.cmd.attach.AttachFileResult;
import ru.pelraro.mailbox.cmd.server.CommandStatus;
import ru.pelraro.mailbox.content.Attach;
import ru.pelraro.mailbox.content.MailboxContext;
import ru.pelraro.mailbox.content.Transport;
import ru.pelraro.ui.writemail.SharingActivity;
import ru.pelraro.ui.writemail.WriteActivity;
import ru.pelraro.util.UrlResolver;
import ru.pelraro.util.bitmapfun.upgrade.DiskImageCache;
import ru.pelraro.util.bitmapfun.upgrade.ImageCacheKey;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "MailWebViewClient")
public class MailWebViewClient<T extends ActivityOwner> extends WebViewClient {

    /**
     * Group 5 captures the value of a web compose link's mailto= parameter and group 6 a whole
     * mailto: URI; parseMailto uses whichever one matched.
     */
    private static final Pattern mailtoPattern = Pattern.compile("((http|https)://(.*mail\\.ru|.*my\\.com)/(cgi-bin/sentmsg|compose/)\\?mailto=(.*?)$)|(mailto:.*$)");
    private static final Log log = Log.getLog(WebViewClient.class);
    private static final Pattern cidPattern = Pattern.compile("cid:(.*)");

    private final DraftInfo draftInfo;
    /**
     * Weak so the client doesn't keep its owner alive; getActivity and getOwner return null once
     * the owner is gone or released.
     */
    private WeakReference<T> viewRef;
    /**
     * Volatile and nulled by release; loadAttach reads each of these fields once into a local.
     */
    private volatile MailboxContext mailboxContext;
    private final DiskImageCache imageCache;
    private final AttachSource attachSource;
    private volatile Transport transport;
    private UrlResolver urlResolver;

    /**
     * The view must already have an activity, because the application context, mailbox context,
     * disk cache and transport are all taken from it here.
     */
    public MailWebViewClient(T view, DraftInfo info, AttachSource attachSource) {
        draftInfo = info;
        viewRef = new WeakReference<T>(view);
        final MailApplication context = (MailApplication) view.getActivity().getApplicationContext();
        urlResolver = new UrlResolver(context);
        mailboxContext = context.getMailboxContext();
        imageCache = ImageCacheFactory.get(context).getDiskCache();
        transport = mailboxContext.getTransport();
        this.attachSource = attachSource;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        final Activity activity = getActivity();
        if (activity != null) {
            String webviewBaseHost = activity.getString(R.string.webview_base_host);
            try {
                if ("com.my.mail".equals("ru.pelraro.mailapp")) {
                    final String navigationMode = urlResolver.resolve(url);
                    if (navigationMode != null) {
                        trackTrustedUrlClick(navigationMode);
                        Intent sendTo = new Intent(activity.getApplicationContext(), AuthorizedWebViewActivity.class);
                        sendTo.putExtra("extra_url", url);
                        activity.startActivity(sendTo);
                        return true;
                    }
                }
                String mailto = parseMailto(url);
                if (mailto != null) {
                    Intent sendTo = WriteActivity.createIntent(activity, SharingActivity.class);
                    sendTo.setData(Uri.parse(mailto));
                    sendTo.setAction(Intent.ACTION_SENDTO);
                    activity.startActivity(sendTo);
                } else {
                    // A redirect-check link on the base host is unwrapped to its url query
                    // parameter, or kept whole when that parameter is absent. It is then opened in
                    // a tab like any other link.
                    if (url.startsWith("http://" + webviewBaseHost + "/cgi-bin/link?check=1") || url.startsWith("https://" + webviewBaseHost + "/cgi-bin/link?check=1")) {
                        Uri uri = Uri.parse(url);
                        url = uri.getQueryParameter("url");
                        if (url == null) {
                            url = uri.toString();
                        }
                    } else if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        // Dials only when some activity can handle ACTION_DIAL. Otherwise the link
                        // opens in a tab.
                        List<?> apps = ActivityIntentUtils.from(activity).queryIntentActivities(intent, 0).orElse(new ArrayList<>()).get();
                        if (!apps.isEmpty()) {
                            activity.startActivity(intent);
                            return true;
                        }
                    }
                    // Plain links, unwrapped check links and tel links with no dialer all end up
                    // here.
                    ActivityOwner owner = getOwner();
                    if (owner != null) {
                        ChromeTabs.openUrl(owner, url);
                    }
                }
            } catch (Exception ex) {
                log.w(String.format("Could not open %s: %s", url, ex));
            }
        }
        return true;
    }

    @Analytics
    private void trackTrustedUrlClick(String resolvedPath) {
        Activity activity = getActivity();
        Map<String, String> map = new LinkedHashMap<>();
        map.put("type", String.valueOf(resolvedPath));
        if (!(activity instanceof TrackingExempt)) {
            AnalyticsTracker.from(activity)
                    .sendEvent("TrustedURLClick_Action", map);
        }
    }

    protected Activity getActivity() {
        final ActivityOwner owner = viewRef.get();
        return owner == null ? null : owner.getActivity();
    }

    protected T getOwner() {
        return viewRef.get();
    }

    public static String parseMailto(String url) {
        try {
            final Matcher matcher = mailtoPattern.matcher(url);
            if (matcher.matches()) {
                String mail;
                if (matcher.group(5) != null) {
                    mail = matcher.group(5);
                } else {
                    mail = matcher.group(6);
                }
                if (mail != null) {
                    return URLDecoder.decode(mail, "UTF-8");
                }
            }
        } catch (UnsupportedEncodingException e) {
            //ignore
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Below Lollipop only this overload exists, so it does the interception; on newer versions
        // the WebResourceRequest overload does it, and this one defers to the default.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? interceptRequest(url) : super.shouldInterceptRequest(view, url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return interceptRequest(request.getUrl().toString());
    }

    /**
     * Runs on the WebView's request thread. A null result lets the WebView load the URL itself,
     * which is also what happens once the owner is gone.
     */
    private WebResourceResponse interceptRequest(String url) {
        WebResourceResponse result = null;
        Activity activity = getActivity();
        if (activity != null) {
            // Example: "cid:part1" captures "part1".
            final Matcher matcher = cidPattern.matcher(url);
            if (matcher.matches()) {
                log.i(url + " loading intercepted");
                result = loadInlineAttach(activity, matcher.group(1));
            } else {
                result = loadCachedImage(activity, url);
            }
        }
        return result;
    }

    @Nullable
    private WebResourceResponse loadCachedImage(Activity activity, String url) {
        WebResourceResponse result = null;
        // Any URL is looked up by its cache key, and an empty file is treated as a miss.
        final File file = imageCache.getFile(activity.getApplicationContext(), new ImageCacheKey(url));
        if (file.exists() && file.length() > 0) {
            try {
                // The stream is served as image/png whatever format the cached file has.
                result = new WebResourceResponse("image/png", "binary", new FileInputStream(file));
            } catch (FileNotFoundException e) {
                //nothing to do
            }

        }
        return result;
    }

    private WebResourceResponse loadInlineAttach(Activity activity, String cid) {
        WebResourceResponse result = null;
        @Nullable
        final Attach attach = findAttachByCid(cid);
        if (attach != null) {
            // Blocks this thread until the attachment load finishes.
            final CommandStatus<AttachFileResult> status = loadAttach(activity, attach);
            // A null status from a failed, interrupted or released load is not OK, so it is logged
            // here too.
            if (status instanceof CommandStatus.OK) {
                result = buildAttachResponse(attach, status.getData());
            } else {
                log.w(String.format("Error getting attach (cid %s): %s", cid, status));
            }
        } else {
            log.w(String.format("Attach (cid %s) not found in message content", cid));
        }
        return result;
    }

    private WebResourceResponse buildAttachResponse(Attach attach, AttachFileResult data) {
        WebResourceResponse result;
        try {
            // Uses the attachment's own content type; the 200 OK status is set only where the
            // platform supports it.
            result = new WebResourceResponse(attach.getContentType(), "binary", new FileInputStream(data.getFile()));
            setOkStatus(result);
        } catch (FileNotFoundException e) {
            result = null;
            log.w(String.format("Could not find file '%s' file after loading", data.getFile().getAbsoluteFile()));
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setOkStatus(WebResourceResponse res) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            res.setStatusCodeAndReasonPhrase(200, "OK");
        }
    }


    private CommandStatus<AttachFileResult> loadAttach(Activity activity, Attach attach) {
        // release may run on the UI thread while this runs on the WebView's thread.
        final MailboxContext mailboxContext = this.mailboxContext;
        final Transport transport = this.transport;
        if (mailboxContext == null || transport == null) {
            return null;
        }
        // The draft's sender and id identify the message whose attachment is loaded.
        final MailCommand<?, ?> cmd = transport.createLoadAttachCmd(activity, mailboxContext, draftInfo.getFrom(), draftInfo.getId(), attach, null);
        final CommandArbiter arbiter = CommandArbiter.getInstance(activity.getApplicationContext());
        CommandStatus<AttachFileResult> status;
        try {
            // get() waits for the command, so a slow download stalls this resource request.
            status = (CommandStatus<AttachFileResult>) cmd.execute(arbiter).get();
        } catch (InterruptedException | ExecutionException e) {
            log.i("Unable to execute load attach command", e);
            status = null;
        }
        return status;
    }

    private Attach findAttachByCid(String cid) {
        final Collection<Attach> items = attachSource.getAttaches();
        Attach result = null;
        // Linear scan in which the first attachment whose cid equals the requested one wins; an
        // attachment without a cid never matches.
        for (Attach item : items) {
            if (cid.equals(item.getCid())) {
                result = item;
                break;
            }
        }
        return result;
    }

    public void release() {
        // After this, requests get null responses and clicks are ignored, since both need the
        // activity. An attachment load already past its null check keeps its local references.
        viewRef.clear();
        transport = null;
        mailboxContext = null;
    }

    public interface AttachSource {
        Collection<Attach> getAttaches();
    }
}
