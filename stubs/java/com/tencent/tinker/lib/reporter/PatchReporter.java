// Stand-in for Tinker (not served by any registry here): a type Bugly's TinkerManager names; no
// patch is applied in this build.
package com.tencent.tinker.lib.reporter;

public interface PatchReporter {
}
