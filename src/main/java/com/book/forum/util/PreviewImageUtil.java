/*
 * Opens the nine-grid library's full-screen preview for a list of images. It writes the tapped
 * ImageView's size and on-screen position into the list, clamps the starting index, and sends both
 * in a Bundle to ImagePreviewActivity.
 */
package com.book.forum.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.book.forum.util.eventbus.EB;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import java.util.ArrayList;

public class PreviewImageUtil {


    /**
     * 点击预览图片
     *
     * @param imageView 点击的那个ImageView，为了知道大小和位置
     * @param position  点击的position
     * @param imageInfo 所有的图片
     * @param context   上下文
     */
    public static void preview(@NonNull ImageView imageView, int position, ArrayList<ImageInfo> imageInfo,
                               @NonNull Context context) {
        EB.postEmpty(50);

        NineGridView.setImageLoader(new GlideImageLoader());
        //重新设置ImageView的高度和显示的位置
        int i;
        // The loop body runs once, for index 0 only, so just the first ImageInfo gets the tapped
        // view's bounds.
        for (i = 0; i < 1; i++) {
            ImageInfo info = imageInfo.get(i);
            info.imageViewWidth = imageView.getWidth();
            info.imageViewHeight = imageView.getHeight();
            int[] points = new int[2];
            imageView.getLocationInWindow(points);
            info.imageViewX = points[0];
            // Window Y minus status-bar height; for example, a view at 300 with a 72-pixel bar is
            // recorded as 228.
            info.imageViewY = points[1] - ScreenUtils.getStatusHeight(context);//要减掉手机顶部状态栏高度
        }

        // An out-of-range index falls back to the first image; with three images, 5 or -1 both
        // become 0.
        if (position < 0 || position >= imageInfo.size()) {
            position = 0;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        /**imageInfo是ImageInfo的集合*/
        bundle.putSerializable("IMAGE_INFO", imageInfo);
        bundle.putInt("CURRENT_ITEM", position);
        intent.putExtras(bundle);
        // Set unconditionally, unlike judgeIntent, so starting the preview works from a
        // non-Activity context too.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }
}
