/*
 * Process-wide holder of a cache directory named ACache inside the app's cache dir. get creates
 * the directory and the single instance on first call and returns that same instance afterwards.
 */
package com.melvetec.grainmap.utils;

import android.content.Context;

import java.io.File;

/**
 * 简单文件缓存, 目录为 getCacheDir()/ACache
 */
public class ACache {

    private static ACache instance;

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Only the first caller's Context is used to pick the directory; later calls return the cached
     * instance. mkdirs returns false when the directory already exists, which is why its result is
     * not checked.
     */
    public static ACache get(Context context) {
        if (instance == null) {
            File dir = new File(context.getCacheDir(), "ACache");
            dir.mkdirs();
            instance = new ACache(dir);
        }
        return instance;
    }
}
