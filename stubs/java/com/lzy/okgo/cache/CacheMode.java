// Stand-in for OkGo 3.x (not served by any registry here): cache modes (every request goes to the network).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
