package ru.pelraro.util;

import android.content.Context;
import android.net.Uri;

import com.my.mail.R;

/**
 * Tells the app's own web pages apart from other links.
 */
public class UrlResolver {

    private final String host;

    public UrlResolver(Context context) {
        host = context.getString(R.string.webview_base_host);
    }

    /**
     * The path of a URL on the app's web host, else null.
     */
    public String resolve(String url) {
        Uri uri = Uri.parse(url);
        return host.equals(uri.getHost()) ? uri.getPath() : null;
    }
}
