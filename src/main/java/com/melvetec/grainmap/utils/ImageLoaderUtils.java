/*
 * Displays an image from a URL in an ImageView with rounded corners through
 * Universal-Image-Loader's global instance. One options object is built on first use and reused
 * for every call. It shows the loadfail drawable while loading, for an empty URI and on failure,
 * and caches results in memory and on disk. Images are decoded as RGB_565 (2 bytes per pixel, no
 * alpha) and stretched to exactly the view's size before a 180 px corner radius is applied.
 */
package com.melvetec.grainmap.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.melvetec.grainmap.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载工具 (Universal-Image-Loader, 已在 MapApplication 中初始化)
 */
public class ImageLoaderUtils {

    private static DisplayImageOptions roundOptions;

    /**
     * 显示圆角图片
     */
    public static void displayRound(Context context, ImageView imageView, String url) {
        if (roundOptions == null) {
            roundOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.loadfail)
                    .showImageForEmptyUri(R.drawable.loadfail)
                    .showImageOnFail(R.drawable.loadfail)
                    .cacheOnDisc(true)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .displayer(new RoundedBitmapDisplayer(180))
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        // displayImage returns at once; the image is set on the view later by the loader.
        ImageLoader.getInstance().displayImage(url, imageView, roundOptions);
    }
}
