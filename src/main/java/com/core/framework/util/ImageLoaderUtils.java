package com.core.framework.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载（universal-image-loader）
 */
public class ImageLoaderUtils {

    public static void disPlayImage(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void loadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /**
     * @param defaultResId 加载中、失败或地址为空时显示的图片
     * @param cacheInMemory 是否缓存在内存
     */
    public static DisplayImageOptions setImageOptiaons(int defaultResId, boolean cacheInMemory) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageOnFail(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(true)
                .build();
    }
}
