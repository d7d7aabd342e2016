package com.lidroid.xutils.http;

/**
 * Stand-in for the download library's result: result is what was downloaded.
 */
public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
