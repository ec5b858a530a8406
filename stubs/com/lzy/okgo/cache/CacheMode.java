// Stand-in for OkGo's CacheMode (com.lzy.okgo): the stand-in keeps no cache, so only the mode's name is held.
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT, NO_CACHE, REQUEST_FAILED_READ_CACHE, IF_NONE_CACHE_REQUEST, FIRST_CACHE_THEN_REQUEST
}
