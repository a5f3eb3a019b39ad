package com.book.forum.view.lazyviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that works with any adapter. With a LazyFragmentPagerAdapter, a neighbouring page is
 * created while swiping once it shows by more than the init lazy item offset (a fraction of the
 * page width: 0 creates it as soon as it starts to show, 1 only when it becomes the current
 * page).
 */
public class LazyViewPager extends ViewPager {

    private float mInitLazyItemOffset = 0.5f;

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitLazyItemOffset(float initLazyItemOffset) {
        this.mInitLazyItemOffset = initLazyItemOffset;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof LazyFragmentPagerAdapter && offset > 0) {
            LazyFragmentPagerAdapter lazyAdapter = (LazyFragmentPagerAdapter) adapter;
            // Between page position and position + 1: offset is how much of the right page shows.
            boolean loaded = false;
            if (offset > mInitLazyItemOffset) {
                loaded = lazyAdapter.loadLazyItem(this, position + 1);
            }
            if (1 - offset > mInitLazyItemOffset) {
                loaded |= lazyAdapter.loadLazyItem(this, position);
            }
            if (loaded) {
                lazyAdapter.finishUpdate(this);
            }
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }
}
