// Stand-in for SmartRefreshLayout 1.1 (not served by any registry here): the refresh layout as its
// header creators and listeners see it.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorRes;

public interface RefreshLayout {

    /**
     * Colours (resource ids) handed to the header, e.g. for its spinner.
     */
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);
}
