package msi.com.msi_login.imageloader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The images ImageLoader has shown, by URL. The cache is shared by every instance, so clearing
 * a fresh instance before leaving a screen frees the images of all screens.
 */
public class MemoryCache {

    private static final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String url, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };

    public Bitmap get(String url) {
        return cache.get(url);
    }

    public void put(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

    public void clear() {
        cache.evictAll();
    }
}
