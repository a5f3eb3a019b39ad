/*
 * Connects the app's Glide wrapper to NineGridView: each grid image is loaded from its URL
 * straight into its ImageView with the round(0) option applied.
 */
package com.book.forum.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.book.forum.app.GlideHelper;
import com.lzy.ninegrid.NineGridView;

/**
 * 图片加载类
 */

public class GlideImageLoader implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        GlideHelper.with(context).load(url).apply(GlideHelper.round(0)).into(imageView);
    }

    @Override
    public Bitmap getCacheImage(String url) {
        // Always returns null, so the grid is never given a cached bitmap.
        return null;
    }
}
