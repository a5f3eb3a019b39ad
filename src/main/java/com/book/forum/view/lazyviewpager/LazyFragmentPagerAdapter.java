package com.book.forum.view.lazyviewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment pager adapter that creates a page's fragment only when the page is first shown: the
 * current page at once, the others when they become current or, in a LazyViewPager, when a swipe
 * reveals them. Until then the pager holds a placeholder for the page. Created fragments stay in
 * the FragmentManager (detached when their page leaves the pager's range), as with
 * FragmentPagerAdapter.
 */
public abstract class LazyFragmentPagerAdapter extends PagerAdapter {

    /**
     * Marks a fragment as a lazily loaded pager page.
     */
    public interface Laziable {
    }

    /**
     * Stands for a page whose fragment has not been created yet.
     */
    private static class LazyItem {
        Fragment fragment;
    }

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction = null;
    private Fragment mCurrentPrimaryItem = null;
    private final SparseArray<LazyItem> mLazyItems = new SparseArray<>();

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    protected abstract Fragment getItem(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String name = makeFragmentName(container.getId(), position);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            // Created before: attach it again.
            beginTransaction().attach(fragment);
        } else if (container instanceof ViewPager && ((ViewPager) container).getCurrentItem() != position) {
            LazyItem item = new LazyItem();
            mLazyItems.put(position, item);
            return item;
        } else {
            fragment = addFragment(container, position);
        }
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    /**
     * Creates the fragment of a page that still holds a placeholder. Returns false when there is
     * none for that position. The caller commits with finishUpdate.
     */
    boolean loadLazyItem(ViewGroup container, int position) {
        LazyItem item = mLazyItems.get(position);
        if (item == null) {
            return false;
        }
        load(container, position, item);
        return true;
    }

    private void load(ViewGroup container, int position, LazyItem item) {
        mLazyItems.remove(position);
        item.fragment = addFragment(container, position);
        item.fragment.setMenuVisibility(false);
        item.fragment.setUserVisibleHint(false);
    }

    private Fragment addFragment(ViewGroup container, int position) {
        Fragment fragment = getItem(container, position);
        beginTransaction().add(container.getId(), fragment, makeFragmentName(container.getId(), position));
        return fragment;
    }

    private FragmentTransaction beginTransaction() {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        return mCurTransaction;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = toFragment(object);
        if (fragment == null) {
            // Never shown: drop the placeholder.
            mLazyItems.remove(position);
            return;
        }
        beginTransaction().detach(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object instanceof LazyItem && ((LazyItem) object).fragment == null) {
            // The page becomes current: create its fragment now.
            load(container, position, (LazyItem) object);
        }
        Fragment fragment = toFragment(object);
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Fragment fragment = toFragment(object);
        return fragment != null && fragment.getView() == view;
    }

    private Fragment toFragment(Object object) {
        if (object instanceof LazyItem) {
            return ((LazyItem) object).fragment;
        }
        return (Fragment) object;
    }

    private static String makeFragmentName(int viewId, int position) {
        return "lazy:switcher:" + viewId + ":" + position;
    }
}
