// Stand-in for Tinker (not served by any registry here): Bugly's Beta.installTinker() loads its
// TinkerApplicationLike, a subclass of this. No patch is ever loaded: the app's Application is not a
// Tinker one, so no ApplicationLike is made and installTinker logs that and returns.
package com.tencent.tinker.entry;

import android.app.Application;
import android.content.Intent;

public abstract class ApplicationLike {

    private final Application application;

    public ApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                           long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
