package ru.pelraro.util.bitmapfun.upgrade;

public class ImageCacheKey {

    private final String url;

    public ImageCacheKey(String url) {
        this.url = url;
    }

    /**
     * The cache file name: the URL's hash.
     */
    String getFileName() {
        return Integer.toHexString(url.hashCode());
    }
}
