/*
 * Shows a small loading pill, a spinner beside fixed text on a dark, partly transparent rounded
 * background, centred over an activity's window. show builds the view once and adds it to the
 * decor view on first use; after that it only changes its visibility. success hides the pill but
 * leaves it attached, so the next show reuses it.
 */
package com.book.forum.view.loadtoast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.book.forum.util.DensityUtils;

/**
 * 加载提示：显示在页面中央的一个小浮层（转圈 + "加载中..."），加在activity的decor view上，
 * success() 时隐藏。It does not block touches on the screen below. Shown and hidden by visibility
 * after it is added, so hiding it asks for no new layout of the page.
 */
public class LoadToast {

    private final Context mContext;
    private LinearLayout mView;

    public LoadToast(Context context) {
        this.mContext = context;
    }

    private LinearLayout createView() {
        LinearLayout view = new LinearLayout(mContext);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        int padH = DensityUtils.dp2px(mContext, 16);
        int padV = DensityUtils.dp2px(mContext, 10);
        view.setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        // The leading byte of the colour is alpha, so the black background is partly transparent.
        bg.setColor(Color.parseColor("#CC000000"));
        // When the 20dp spinner is the tallest child, the height is 10 + 20 + 10 = 40dp, so a 20dp
        // radius turns both ends into semicircles.
        bg.setCornerRadius(DensityUtils.dp2px(mContext, 20));
        view.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(mContext);
        int size = DensityUtils.dp2px(mContext, 20);
        view.addView(progressBar, new LinearLayout.LayoutParams(size, size));

        TextView text = new TextView(mContext);
        text.setText("加载中...");
        text.setTextSize(14);
        text.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DensityUtils.dp2px(mContext, 8);
        view.addView(text, textParams);
        return view;
    }

    /**
     * Adds the overlay once; later calls only make it visible.
     */
    public void show() {
        // The view is already attached, and adding it again would throw because a view can have
        // only one parent.
        if (mView != null && mView.getParent() != null) {
            mView.setVisibility(View.VISIBLE);
            return;
        }
        if (mView == null) {
            mView = createView();
        }
        // The context must be an Activity, or this cast fails. The decor view is a FrameLayout, so
        // FrameLayout params with CENTER gravity place the pill in the middle.
        ViewGroup decorView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        decorView.addView(mView, params);
    }

    /**
     * 加载完成：隐藏浮层。
     */
    public void success() {
        if (mView != null) {
            // Hidden with INVISIBLE rather than removed, so the view stays on the decor view.
            // Calling success before any show does nothing.
            mView.setVisibility(View.INVISIBLE);
        }
    }
}
