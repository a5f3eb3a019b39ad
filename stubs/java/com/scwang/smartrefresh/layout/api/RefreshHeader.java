// Stand-in for SmartRefreshLayout 1.1 (not served by any registry here): the view shown above the
// content while it is pulled down and while it refreshes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    void setPrimaryColors(int... colors);
}
