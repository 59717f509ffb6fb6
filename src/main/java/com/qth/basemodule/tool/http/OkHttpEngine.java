/*
 * Runs GET and POST requests on OkHttp's background threads through one shared client and hands
 * each outcome to a ResultCallback on the main thread. Both request methods build a Request and
 * pass it to dealResult, which enqueues it. Transport failures and failures to read the body go
 * through sendFailed, while any readable body is posted to onResponse. Callers match results by
 * the tag they passed in.
 */
package com.qth.basemodule.tool.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp 异步请求，结果回到主线程；任何 HTTP 状态都把响应体交给 onResponse，由调用方读 code
 */
public class OkHttpEngine {
    private static OkHttpEngine mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpEngine getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpEngine();
        }
        return mInstance;
    }

    private OkHttpEngine() {
        // One client serves all requests, with connect, write and read each limited to 60 seconds.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * get 请求
     */
    public void getAsynHttp(ResultCallback callback, String tag, String url) {
        Log.e("qth", "---" + url);
        dealResult(new Request.Builder().url(url).build(), callback, tag);
    }

    /**
     * post 请求（注意参数顺序：回调、标记、地址、请求体）
     */
    public void postAsynHttp(ResultCallback callback, String tag, String url, RequestBody body) {
        Log.w("qth", "url=" + url);
        dealResult(new Request.Builder().url(url).post(body).build(), callback, tag);
    }

    private void dealResult(Request request, final ResultCallback callback, final String tag) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailed(callback, tag, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String result;
                try {
                    // The whole body is read on the OkHttp worker thread before switching threads,
                    // because reading it blocks.
                    result = response.body().string();
                } catch (IOException e) {
                    sendFailed(callback, tag, e);
                    return;
                }
                // Posted to the main-looper handler so that callbacks can touch views; with a null
                // callback the result is dropped.
                mHandler.post(() -> {
                    if (callback != null) {
                        try {
                            callback.onResponse(tag, result);
                        } catch (Exception e) {
                            Log.e("qth", "错误" + e.toString());
                            callback.onError(tag, e);
                        }
                    }
                });
            }
        });
    }

    private void sendFailed(final ResultCallback callback, final String tag, final Exception e) {
        mHandler.post(() -> {
            if (callback != null) {
                callback.onError(tag, e);
            }
        });
    }
}
