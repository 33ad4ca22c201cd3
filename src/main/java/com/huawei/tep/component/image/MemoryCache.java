/*
 * Keeps bitmaps in memory under string keys, bounded by their estimated byte size. The map
 * iterates in access order, so eviction in checkSize starts with the least recently used entries.
 * put and remove keep a running byte total, and put evicts until the total falls below the limit.
 * DEFAULT_CACHE, 1 MiB, is the instance BaseImageInfo uses.
 */
package com.huawei.tep.component.image;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Memory Cache.
 */
public class MemoryCache {

    private static final String TAG = "MemoryCache";

    private static final float LOAD_FACTOR = 0.75f;
    private static final boolean ACCESS_ORDER = true;

    public static final MemoryCache DEFAULT_CACHE = new MemoryCache(1024 * 1024);

    /**
     * Access order means every get moves the entry to the end, away from eviction.
     */
    private Map<String, Bitmap> cache = Collections
        .synchronizedMap(new LinkedHashMap<String, Bitmap>(32,
            LOAD_FACTOR, ACCESS_ORDER));

    /**
     * Sum of row bytes times height for the bitmaps held.
     */
    private long size = 0;
    private long limit;

    public MemoryCache(long limit) {
        this.limit = limit;
    }

    public void setLimit(long maxSize) {
        // A lower limit takes effect only at the next put.
        this.limit = maxSize;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    /**
     * put the bitmap to memory cache.
     * @param id key of cache
     * @param bitmap the bitmap of image to be cached
     */
    public synchronized void put(String id, Bitmap bitmap) {
        try {
            Bitmap oldBitmap = cache.get(id);
            // Storing the same object again, or null, changes nothing; a replacement first
            // subtracts the old bitmap's size.
            if ((oldBitmap == bitmap) || (bitmap == null)) {
                return;
            }

            if (oldBitmap != null) {
                size -= this.getSizeInBytes(oldBitmap);
            }

            cache.put(id, bitmap);
            size += this.getSizeInBytes(bitmap);

            // Can evict the bitmap just stored: a 4000-byte-row, 600-row bitmap is 2,400,000
            // bytes, over the 1,048,576 default, so every entry goes.
            this.checkSize();
        }
        catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * remove cache by key.
     * @param id key of cache
     */
    public synchronized void remove(String id) {
        // A missing key makes remove return null, which counts as 0 bytes.
        size -= this.getSizeInBytes(cache.remove(id));
    }

    /**
     * check the size of memory cache.
     */
    private void checkSize() {
        // Reaching the limit exactly already triggers eviction.
        if (size < limit) {
            return;
        }

        // Iterating a synchronized map requires holding its lock.
        synchronized (cache) {
            Iterator<Map.Entry<String, Bitmap>> iter = cache.entrySet().iterator();
            while (iter.hasNext() && (size >= limit)) {
                Map.Entry<String, Bitmap> entry = iter.next();
                size -= this.getSizeInBytes(entry.getValue());
                iter.remove();
            }
        }

        Log.i(TAG, "Clean cache. New size=" + size + ", length=" + cache
            .size());
    }

    public void clear() {
        cache.clear();
        size = 0;
    }

    private long getSizeInBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }

        // The int product is widened to long only after multiplying.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
