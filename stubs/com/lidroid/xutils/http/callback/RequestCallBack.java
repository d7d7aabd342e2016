package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Stand-in for the download library's callback: onLoading(total, current, uploading) reports
 * progress, onFailure(error, message) a failure and onSuccess(response) the finished download.
 * Each is called on the main thread.
 */
public abstract class RequestCallBack<T> {
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onFailure(HttpException error, String message);

    public abstract void onSuccess(ResponseInfo<T> response);
}
