// Stand-in for the QQ SDK Global (not served by any registry here): the app context Tencent.createInstance was given.
package com.tencent.open.utils;

import android.content.Context;

public final class Global {
    private static Context context;

    private Global() {
    }

    public static void setContext(Context context) {
        Global.context = context;
    }

    // Null until Tencent.createInstance has run.
    public static String getPackageName() {
        return context == null ? null : context.getPackageName();
    }
}
