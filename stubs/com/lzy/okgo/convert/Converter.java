// Stand-in for OkGo's Converter (com.lzy.okgo): turns an okhttp response into the caller's type.
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
