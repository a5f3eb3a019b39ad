// Stand-in for Tinker (not served by any registry here): the patch processor type Bugly's
// TinkerManager names; no patch is applied in this build.
package com.tencent.tinker.lib.patch;

public abstract class AbstractPatch {
}
