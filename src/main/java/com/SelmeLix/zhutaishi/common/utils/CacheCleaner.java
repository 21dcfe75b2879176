package com.SelmeLix.zhutaishi.common.utils;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Empties the image loader's memory and disc caches.
 */
public class CacheCleaner {

    public static void clear() {
        // Acts on the shared ImageLoader instance, so every screen using it loses its cached
        // images.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }
}
