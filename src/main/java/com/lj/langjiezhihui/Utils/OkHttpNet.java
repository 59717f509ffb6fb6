/*
 * Runs asynchronous HTTP calls through one shared OkHttpClient held by a lazily created singleton.
 * Each request method builds a Request and hands the Call to dealResult, which enqueues it. On a
 * background thread the body is read into a string, and then onResponse or onError is posted to
 * the main thread, tagged with the caller's requestName. postTaichuan, postAsynHttp, putAsynHttp
 * and deleteAsynHttp replace the shared client with a default one, so getAsynHttp and the file
 * uploads use the 60-second timeouts only until one of those methods has run.
 */
package com.lj.langjiezhihui.Utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.qth.basemodule.tool.BaseTools;
import com.qth.basemodule.tool.http.ResultCallback;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpNet {
    private static OkHttpNet mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mHandler;
    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    private static final MediaType MEDIA_TYPE_PNG=MediaType.parse("image/png");

    public static OkHttpNet getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpNet.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpNet();
                }
            }
        }
        return mInstance;
    }

    private OkHttpNet() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(60, TimeUnit.SECONDS)//设置写入超时时间
                .readTimeout(60, TimeUnit.SECONDS)//设置读取数据超时时间
                .build();
        // A Handler on the main Looper makes every callback run on the UI thread, whatever thread
        // started the request.
        mHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * 生成太川的验证字符串
     */
    private String taichuan() {

        String mAppId = Api_Baijuyi_Url.appId;
        String mAppkey = Api_Baijuyi_Url.token;

        // The expiry is the current Unix time in seconds plus one hour: at 1,000,000 s it is the
        // string "1003600".
        String exp = "" + (System.currentTimeMillis() / 1000 + 3600);
        Log.e("qth", "time--- " + exp);
        String md5 = BaseTools.md5(mAppkey + exp);
        // The string "appId:expir=<exp>;md5=<md5 of key+exp>" is Base64-encoded without line
        // breaks and sent with a "Basic " prefix in the Authorization header.
        String temp = Base64.encodeToString((mAppId + ":expir=" + exp + ";md5=" + md5).getBytes(), Base64.NO_WRAP).trim();
        return "Basic " + temp;
    }


    /**
     * 太川的开门接口
     *
     * @param callback
     * @param num
     */
    public void postTaichuan(final ResultCallback callback, String num, RequestBody body, final String requestName) {
        Log.e("qth", "num--- " + num);
        // Replaces the shared client, so later requests from the other methods use this client
        // with default timeouts.
        mOkHttpClient = new OkHttpClient();
        // addHeader appends rather than replaces, so the request carries both Content-Type values
        // given here; num is appended to the query string as given.
        Request okrequest = new Request.Builder()
                .addHeader("Authorization", taichuan())
                .addHeader("Content-Type", "application/json; charset=UTF-8")
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .url(Api_Baijuyi_Url.url_taichuan + "v1/EntranceMachine/UnlockEx?num=" + num)
                .post(body)
                .build();

        Call call = mOkHttpClient.newCall(okrequest);
        dealResult(call, callback, requestName);
    }


    /**
     * 处理返回方法
     *
     * @param call
     * @param callback
     */
    private void dealResult(Call call, final ResultCallback callback, final String requestName) {
        // enqueue returns at once; OkHttp runs the call and these callbacks on its own dispatcher
        // threads.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailedCallback(e, callback, requestName);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                sendSuccessCallback(response, callback, requestName);
            }
        });
    }


    /**
     * 网络成功的回调
     *
     * @param response
     * @param callback
     */
    private void sendSuccessCallback(Response response, final ResultCallback callback, final String requestName) {
        final String result;
        try {
            // The whole body is read on the background thread before anything is posted; any HTTP
            // status, including error codes, reaches onResponse, and only read failures go to
            // onError.
            result = response.body().string();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A null callback is allowed: the request is still sent and its result is
                    // dropped.
                    if (callback != null) {
                        try {
                            // An exception thrown inside onResponse is passed to onError with the
                            // same requestName, so one request can reach both methods.
                            callback.onResponse(requestName, result);
                        } catch (Exception e) {
                            Log.e("qth", "错误" + e.toString());
                            callback.onError(requestName, e);
                        }

                    }
                }
            });
        } catch (Exception e) {
            sendFailedCallback(e, callback, requestName);
        }

    }


    /**
     * 网络失败的回调
     *
     * @param e
     * @param callback
     */
    private void sendFailedCallback(final Exception e, final ResultCallback callback, final String requestName) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(requestName, e);
                }
            }
        });
    }

    /**
     * get  请求方法
     *
     * @param callback
     * @param requestName
     * @param url
     */
    public void getAsynHttp(final ResultCallback callback, final String requestName, String url) {
        // 从网络请求
        Log.e("qth", "---" + url.split("\\?")[0]);
        Request request = new Request.Builder()
                .url(url)
                .build();
        // Uses whatever client is current, which is the 60-second client only if no method has
        // replaced it yet.
        Call call = mOkHttpClient.newCall(request);
        dealResult(call, callback, requestName);
    }

    /**
     * post 请求方法
     *
     * @param callback
     * @param requestName
     * @param body
     * @param url
     */
    public void postAsynHttp(final ResultCallback callback, String url, RequestBody body, final String requestName) {
        Log.w("qth", "url=" + url);
        mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);

        dealResult(call, callback, requestName);
    }

    /**
     * put 请求方法
     *
     * @param callback
     * @param url
     */
    public void putAsynHttp(final ResultCallback callback, String url, RequestBody body) {
        // This overload passes the url as the requestName seen by the callbacks.
        mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .put(body)
                .build();
        Call call = mOkHttpClient.newCall(request);

        dealResult(call, callback, url);
    }

    /**
     * put 请求方法
     *
     * @param callback
     * @param requestName
     * @param url
     */
    public void putAsynHttp(final ResultCallback callback, String url, RequestBody body, final String requestName) {
        mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .put(body)
                .build();
        Call call = mOkHttpClient.newCall(request);

        dealResult(call, callback, requestName);
    }

    /**
     * delete 请求方法
     *
     * @param callback
     * @param requestName
     * @param url
     */
    public void deleteAsynHttp(final ResultCallback callback, String url, RequestBody body, final String requestName) {
        mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .delete(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        dealResult(call, callback, requestName);
    }

    /**
     * 异步上传文件
     *
     * @param callback
     * @param file
     * @param url
     */
    public void postAsynFile(final ResultCallback callback, File file, String url, final String requestName) {

        // Sends the raw file contents as an octet-stream body, using the current shared client.
        MediaType mediaType = MediaType.parse("application/octet-stream");
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(mediaType, file))
                .build();
        Call call = mOkHttpClient.newCall(request);
        dealResult(call, callback, requestName);
    }

    /**
     * 异步上传文件
     *
     * @param callback
     * @param file
     * @param url
     */
    public void postStringAsynFile(final ResultCallback callback, File file, String url, final String requestName) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MEDIA_TYPE_MARKDOWN, file))
                .build();
        Call call = mOkHttpClient.newCall(request);
        dealResult(call, callback, requestName);
    }

}
