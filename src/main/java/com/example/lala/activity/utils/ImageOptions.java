/*
 * Two factories for xUtils ImageOptions that differ only in circular cropping. Each call builds a
 * new instance.
 */
package com.example.lala.activity.utils;

import com.example.lala.activity.R;

/**
 * xUtils 加载图片的参数，加载中和失败时显示占位图
 */
public class ImageOptions {

    /**
     * 头像：圆形
     */
    public static org.xutils.image.ImageOptions getimageOptions() {
        // Identical to getimageOptions_img except for setCircular(true).
        return new org.xutils.image.ImageOptions.Builder()
                .setCircular(true)
                .setLoadingDrawableId(R.drawable.placeholder)
                .setFailureDrawableId(R.drawable.placeholder)
                .build();
    }

    /**
     * 商品、文章的图片
     */
    public static org.xutils.image.ImageOptions getimageOptions_img() {
        return new org.xutils.image.ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.placeholder)
                .setFailureDrawableId(R.drawable.placeholder)
                .build();
    }
}
