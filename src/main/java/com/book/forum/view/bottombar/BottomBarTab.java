/*
 * A bottom navigation tab built in code: a 24dp icon above an 11sp title. setSelected swaps
 * between the two icon resources and between the grey and orange text colours. setTabPosition
 * records the tab's index within the bar.
 */
package com.book.forum.view.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.book.forum.util.DensityUtils;

/**
 * One tab of the BottomBar: an icon above a title. Selecting it swaps to the selected icon and
 * the selected text colour.
 */
public class BottomBarTab extends LinearLayout {
    private static final int COLOR_NORMAL = Color.parseColor("#9E9E9E");
    private static final int COLOR_SELECTED = Color.parseColor("#D84315");

    private ImageView mIcon;
    private TextView mTvTitle;
    private int mIconRes;
    private int mSelectedIconRes;
    /**
     * Stays -1 until setTabPosition is called.
     */
    private int mTabPosition = -1;

    public BottomBarTab(Context context, int icon, int selectedIcon, String title) {
        super(context);
        this.mIconRes = icon;
        this.mSelectedIconRes = selectedIcon;
        init(context, title);
    }

    private void init(Context context, String title) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(context, 4);
        setPadding(0, padding, 0, padding);

        mIcon = new ImageView(context);
        int size = DensityUtils.dp2px(context, 24);
        // The tab starts with the unselected icon; only setSelected switches it.
        mIcon.setImageResource(mIconRes);
        addView(mIcon, new LayoutParams(size, size));

        mTvTitle = new TextView(context);
        mTvTitle.setText(title);
        mTvTitle.setTextSize(11);
        mTvTitle.setTextColor(COLOR_NORMAL);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dp2px(context, 2);
        addView(mTvTitle, titleParams);
    }

    @Override
    public void setSelected(boolean selected) {
        // The super call keeps the view's own selected state, which drawable state lists read, in
        // step with the icon and the colour.
        super.setSelected(selected);
        mIcon.setImageResource(selected ? mSelectedIconRes : mIconRes);
        mTvTitle.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
    }

    /**
     * Set by BottomBar.addItem. The first tab starts selected, matching the bar's initial
     * current position 0.
     */
    public void setTabPosition(int position) {
        mTabPosition = position;
        // Any other position leaves the selection unchanged and only records the index.
        if (position == 0) {
            setSelected(true);
        }
    }

    public int getTabPosition() {
        return mTabPosition;
    }
}
