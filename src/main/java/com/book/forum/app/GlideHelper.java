/*
 * Thin static facade over Glide that builds preset RequestOptions and clears its caches. Each
 * preset calls ImageHelper.randomImage once and uses that drawable for its placeholder and error
 * or fallback images. Every preset skips the memory cache, and all but gif also call dontAnimate.
 * The presets differ in transformation and disk caching. Cache clearing uses the context from
 * App.getInstance, so App.onCreate must have run first.
 */
package com.book.forum.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import com.book.forum.util.DensityUtils;
import com.book.forum.util.ImageHelper;
import com.book.forum.util.thread.ThreadPoolUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide工具类，作为{@link Glide}的代理
 */
public class GlideHelper {

    /**
     * Get the singleton.
     *
     * @return {@link Glide#get}
     */
    public static Glide get(Context context) {
        return Glide.get(context);
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestOptions roundDefault() {
        return round(10);
    }

    public static RequestOptions round(int radius) {
        // A zero or negative radius falls back to normal(), so no RoundedCorners transform is
        // applied.
        if (radius <= 0) {
            return normal();
        }
        int drawable = ImageHelper.randomImage();
        // The radius goes through DensityUtils.dp2px with the app context before RoundedCorners is
        // built. roundDefault passes 10.
        return new RequestOptions()
                .placeholder(drawable)
                .error(drawable)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new RoundedCorners(DensityUtils.dp2px(App.getInstance(), radius)));
    }

    public static RequestOptions normal() {
        int drawable = ImageHelper.randomImage();
        // DiskCacheStrategy.RESOURCE stores only the decoded, transformed result on disk, not the
        // source data.
        return new RequestOptions()
                .placeholder(drawable)
                .error(drawable)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true);
    }

    public static RequestOptions frame() {
        int drawable = ImageHelper.randomImage();
        // Glide's frame time is in microseconds, so 1000L * 1000L picks the video frame at one
        // second. The fallback image covers a null model.
        return new RequestOptions()
                .error(drawable)
                .fallback(drawable)
                .dontAnimate()
                .skipMemoryCache(true)
                .frame(1000L * 1000L)
                .centerCrop();
    }

    public static RequestOptions circle() {
        int drawable = ImageHelper.randomImage();
        return new RequestOptions()
                .placeholder(drawable)
                .error(drawable)
                .dontAnimate()
                .transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true);
    }

    public static RequestOptions gif() {
        int drawable = ImageHelper.randomImage();
        // DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk.
        return new RequestOptions()
                .placeholder(drawable)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(drawable);
    }

    public static void clearCache() {
        // Glide requires clearDiskCache to run off the main thread, so it runs on a new
        // single-thread pool.
        ThreadPoolUtil.newSinglePool().execute(() -> Glide.get(App.getInstance()).clearDiskCache());
    }

    public static void clearMemory() {
        // Unlike clearDiskCache, clearMemory must be called on the main thread.
        Glide.get(App.getInstance()).clearMemory();
    }

}
