/*
 * Shows a single centred line of text as the load-more footer of a SmartRefresh layout. The layout
 * reaches the view through getView and switches its text through setNoMoreData.
 */
package com.book.forum.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * 列表底部加载更多的提示
 */
public class MarketRefreshFooter extends FrameLayout implements RefreshFooter {

    private TextView mTvTitle;

    public MarketRefreshFooter(Context context) {
        super(context);
        // 15 dp is converted to pixels for the screen's density and used as top and bottom
        // padding, so the footer is taller than its text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvTitle.setTextColor(Color.parseColor("#666666"));
        mTvTitle.setText("加载中...");
        addView(mTvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        // true shows the no-more-data message; false puts back the loading text that the
        // constructor set.
        mTvTitle.setText(noMoreData ? "没有更多数据了" : "加载中...");
    }
}
