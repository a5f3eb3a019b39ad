// Stand-in for the Bugtags SDK (not served by any registry here): start options, taken and unused.
package com.bugtags.library;

/**
 * Each builder setter ignores its argument and returns the same builder, and build gives an empty
 * options object, whereas the Bugtags SDK builder keeps each setting.
 */
public class BugtagsOptions {

    private BugtagsOptions() {
    }

    public static class Builder {

        public Builder trackingLocation(boolean enabled) {
            return this;
        }

        public Builder trackingCrashLog(boolean enabled) {
            return this;
        }

        public Builder trackingConsoleLog(boolean enabled) {
            return this;
        }

        public Builder trackingUserSteps(boolean enabled) {
            return this;
        }

        public Builder crashWithScreenshot(boolean enabled) {
            return this;
        }

        public Builder trackingAnr(boolean enabled) {
            return this;
        }

        public Builder trackingBackgroundCrash(boolean enabled) {
            return this;
        }

        public Builder versionName(String versionName) {
            return this;
        }

        public Builder versionCode(int versionCode) {
            return this;
        }

        public Builder enableUserSignIn(boolean enabled) {
            return this;
        }

        public Builder startAsync(boolean enabled) {
            return this;
        }

        public Builder startCallback(Object callback) {
            return this;
        }

        public Builder remoteConfigDataMode(int mode) {
            return this;
        }

        public Builder remoteConfigCallback(Object callback) {
            return this;
        }

        public Builder enableCapturePlus(boolean enabled) {
            return this;
        }

        public BugtagsOptions build() {
            return new BugtagsOptions();
        }
    }
}
