// Stand-in for Tinker (not served by any registry here): the patch processor Bugly's TinkerManager
// creates; no patch is applied in this build.
package com.tencent.tinker.lib.patch;

public class UpgradePatch extends AbstractPatch {
}
