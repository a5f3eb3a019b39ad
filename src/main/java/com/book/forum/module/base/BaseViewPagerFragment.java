/*
 * Abstract page fragment for the lazy pager adapter. Subclasses supply refresh(), and on destroy
 * the fragment is handed to the leak watcher when the app provides one.
 */
package com.book.forum.module.base;

import com.book.forum.app.App;
import com.book.forum.view.lazyviewpager.LazyFragmentPagerAdapter;
import com.squareup.leakcanary.RefWatcher;

public abstract class BaseViewPagerFragment extends BaseFragment implements LazyFragmentPagerAdapter.Laziable {

    @Override
    public void onDestroy() {
        super.onDestroy();
        RefWatcher refWatcher = App.getRefWatcher(_mActivity);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    public abstract void refresh();

}
