// Stand-in for SmartRefreshLayout 1.1 (not served by any registry here): makes the footer of each
// new SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {

    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
