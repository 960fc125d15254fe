/*
 * Lazily creates one shared instance that holds a single disk image cache; get is synchronized, so
 * concurrent first calls still create only one instance.
 */
package ru.pelraro;

import android.content.Context;

import ru.pelraro.util.bitmapfun.upgrade.DiskImageCache;

public class ImageCacheFactory {

    private static ImageCacheFactory instance;

    private final DiskImageCache diskCache = new DiskImageCache();

    public static synchronized ImageCacheFactory get(Context context) {
        if (instance == null) {
            instance = new ImageCacheFactory();
        }
        return instance;
    }

    public DiskImageCache getDiskCache() {
        return diskCache;
    }
}
