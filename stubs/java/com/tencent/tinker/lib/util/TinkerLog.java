// Stand-in for Tinker (not served by any registry here): the log Bugly's TinkerManager writes to,
// e.g. "Tinker ApplicationLike is null" when Beta.installTinker() finds no Tinker application.
package com.tencent.tinker.lib.util;

import android.util.Log;

public class TinkerLog {

    /**
     * A log implementation Bugly can hand in; its own TinkerLogger implements this.
     */
    public interface TinkerLogImp {
    }

    public static void e(String tag, String format, Object... params) {
        Log.e(tag, params == null || params.length == 0 ? format : String.format(format, params));
    }
}
