/*
 * Shows an image at once from the shared MemoryCache, or else downloads it on a background pool
 * and posts the result to the UI thread. imageViews holds the last URL asked for each view, and a
 * posted result is applied only while it still matches.
 */
package msi.com.msi_login.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import msi.com.msi_login.bitmp.bitmap;

/**
 * Loads images from their URLs into ImageViews off the UI thread, keeping them in MemoryCache.
 * A row view reused for another URL before its download ends keeps only the latest URL's image.
 */
public class ImageLoader {

    /**
     * Static, so all loaders share three threads and at most three downloads run at once.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final MemoryCache memoryCache = new MemoryCache();
    /**
     * Weak keys let views that are no longer referenced drop out of the map.
     */
    private final Map<ImageView, String> imageViews =
            Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // Recorded before the cache check, so even a cache hit overrides a download still pending
        // for this view.
        imageViews.put(imageView, url);
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        executor.submit(new Runnable() {
            public void run() {
                final Bitmap loaded = bitmap.getBitmapFromURL(url);
                // On a failed download nothing is cached or shown, and the view keeps whatever it
                // had.
                if (loaded == null) {
                    return;
                }
                memoryCache.put(url, loaded);
                handler.post(new Runnable() {
                    public void run() {
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }
}
