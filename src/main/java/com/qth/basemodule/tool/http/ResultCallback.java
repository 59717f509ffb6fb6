/*
 * The two methods OkHttpEngine calls on the main thread, keyed by the request's tag.
 */
package com.qth.basemodule.tool.http;

/**
 * 网络请求回调（主线程）
 */
public abstract class ResultCallback {
    public abstract void onError(String tag, Exception e);

    public abstract void onResponse(String tag, String response);
}
