package ru.pelraro.util.bitmapfun.upgrade;

import android.content.Context;

import java.io.File;

/**
 * Images kept in the app's cache folder, one file a URL.
 */
public class DiskImageCache {

    public File getFile(Context context, ImageCacheKey key) {
        return new File(new File(context.getCacheDir(), "images"), key.getFileName());
    }
}
