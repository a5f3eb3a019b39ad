/*
 * Pages a ViewPager through a list of ready-made views: each position shows the list entry at that
 * index, added to the pager when instantiated and removed from it when destroyed, with the view
 * itself serving as the page key.
 */
package com.book.forum.module.video.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 视频分类页顶部轮播：每页是列表中的一个View。The list is read on every call, so the owner
 * fills it and calls notifyDataSetChanged.
 */
public class BannerPagerAdapter extends PagerAdapter {
    private List<View> viewList;

    public BannerPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page object, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
