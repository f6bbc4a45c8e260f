/*
 * Process-wide LRU cache of bitmaps keyed by string and bounded by total bitmap bytes rather than
 * by entry count. The singleton getter and both accessors are synchronized, and the inner LruCache
 * subclass measures each bitmap by its byte count.
 */
package com.huawei.anyoffice.home.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.huawei.anyoffice.log.Log;

@SuppressWarnings("rawtypes")
public class BitMapMemoryCache
{
    private static BitMapMemoryCache instance = null;
    
    private LruCache<String, Bitmap> cache = null;
    
    private BitMapMemoryCache()
    {
        // The limit is 4 * 1024 * 1024 = 4,194,304 bytes because sizeOf returns getByteCount; a
        // single 1024x1024 ARGB_8888 bitmap at 4 bytes per pixel fills it alone.
        cache = new LruCacheExtension(4 * 1024 * 1024);
    }
    
    public synchronized static BitMapMemoryCache getInstance()
    {
        if (null == instance)
        {
            instance = new BitMapMemoryCache();
        }
        return instance;
    }
    
    public synchronized void putBitmap(String key, Bitmap bitmap)
    {
        if (null == key || null == bitmap)
        {
            Log.e("BitMapMemoryCache", "addBitMapToCache or bitmap is null");
            return;
        }
        
        // An existing key keeps its bitmap and is not replaced; the get call also marks that entry
        // as most recently used.
        if (null == cache.get(key))
        {
            cache.put(key, bitmap);
        }
        
    }
    
    public synchronized Bitmap getBitmap(String key)
    {
        if (null == key)
        {
            return null;
        }

        Bitmap bitmap = cache.get(key);

        return bitmap;
    }
    
    /**
     * A raw LruCache subclass; sizeOf and entryRemoved cast keys and values to String and Bitmap,
     * so only those types may go in.
     */
    @SuppressWarnings("unchecked")
    private static class LruCacheExtension extends LruCache
    {
        
        private LruCacheExtension(int maxSize)
        {
            super(maxSize);
        }
        
        /**
         * 重载获取size的方法
         */
        @Override
        protected int sizeOf(Object key, Object value)
        {
            return sizeOfEntry((String)key, (Bitmap)value);
        }
        
        @Override
        protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue)
        {
            onEntryRemoved(evicted, (String)key, (Bitmap)oldValue, (Bitmap)newValue);
        }
        
        /**
         * 重载计算bitmap内存方法
         */
        protected int sizeOfEntry(String key, Bitmap value)
        {
            return value.getByteCount();
        }
        
        /**
         * Passes through to LruCache's default entryRemoved, which does nothing; evicted bitmaps
         * are dropped from the map without further handling.
         */
        protected void onEntryRemoved(boolean aFlag, String key, Bitmap oldValue, Bitmap newValue)
        {
            super.entryRemoved(aFlag, key, oldValue, newValue);
        }
    }
}
