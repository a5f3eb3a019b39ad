// Stand-in for SmartRefreshLayout 1.1 (not served by any registry here): the view shown below the
// content while more is loaded.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /**
     * Tells the footer whether everything has been loaded.
     */
    void setNoMoreData(boolean noMoreData);
}
