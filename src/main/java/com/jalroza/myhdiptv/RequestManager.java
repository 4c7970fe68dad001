/*
 * Provides a lazily created singleton that owns one Volley RequestQueue and one ImageLoader. The
 * loader is backed by an in-memory LRU bitmap cache. The constructor builds the queue from
 * MyApplication.getAppContext(), so the application context must be available before the first
 * getInstance() call. Callers then get the shared queue and loader from the accessors.
 */
package com.jalroza.myhdiptv;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class RequestManager {

    private static RequestManager instance;
    private ImageLoader imageLoader;
    /**
     * Static, yet it is assigned only inside the private constructor, so it stays null until
     * getInstance() has run once.
     */
    private static RequestQueue requestQueue;

    private RequestManager() {
        requestQueue = Volley.newRequestQueue(MyApplication.getAppContext());
        // Cache size and entry size are both counted in kilobytes. For example, 256 MB of maximum
        // heap is 262144 KB, and one eighth of that gives a 32768 KB cache. A 1920x1080 ARGB_8888
        // bitmap counts as 8100 KB, so about four of them fit before the least recently used one
        // is evicted.
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // Bitmap cache sized to an eighth of the available memory in KB
            private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024) / 8) {
                @Override
                protected int sizeOf(String url, Bitmap bitmap) {
                    // Must use the same unit as the maximum size; returning bytes here would evict
                    // entries about a thousand times too early.
                    return bitmap.getByteCount() / 1024;
                }
            };

            @Override
            public Bitmap getBitmap(String url) {
                // Returns null on a miss, which makes ImageLoader fetch the image over the
                // network.
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * The first call creates the queue and the cache; every later call returns that same object.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
