// Stand-in for SmartRefreshLayout 1.1 (not served by any registry here): the Material header, a
// round spinner in the primary colour.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends FrameLayout implements RefreshHeader {

    private final ProgressBar mProgress;
    private boolean mShowBezierWave;
    private int mPrimaryColor = Color.TRANSPARENT;

    public MaterialHeader(Context context) {
        super(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * With the wave shown, the header is filled with the primary colour behind the spinner.
     */
    public MaterialHeader setShowBezierWave(boolean show) {
        mShowBezierWave = show;
        setBackgroundColor(mShowBezierWave ? mPrimaryColor : Color.TRANSPARENT);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length == 0) {
            return;
        }
        mPrimaryColor = colors[0];
        mProgress.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        setBackgroundColor(mShowBezierWave ? mPrimaryColor : Color.TRANSPARENT);
    }
}
