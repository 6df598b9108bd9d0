/*
 * Holds one lazily created ImageLoader, shared through a static instance. init must run before
 * getImageLoader, which returns null until then.
 */
package com.alnevo.ultimodevelopers.alnevo.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

/**
 * One Volley image loader for the app, with a memory cache. The Application class sets it up.
 */
public class ImageCacheManager {
    private static ImageCacheManager instance;
    private ImageLoader imageLoader;

    public static synchronized ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    public void init(Context context) {
        // LruCache counts entries by default, so this memory cache holds up to 40 bitmaps keyed by
        // URL and evicts the least recently used.
        final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(40);
        // The loader gets its own Volley queue, backed by a disk cache in the app's cache
        // directory, and the queue is started before the loader can fetch.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(context.getCacheDir()), new BasicNetwork(new HurlStack()));
        queue.start();
        imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
