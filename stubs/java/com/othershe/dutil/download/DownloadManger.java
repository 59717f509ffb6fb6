// Stand-in for the DUtil downloader (com.othershe.dutil): runs downloads on worker threads over HttpURLConnection.
package com.othershe.dutil.download;

import android.os.Handler;
import android.os.Looper;

import com.othershe.dutil.callback.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the DUtil library, which splits a download across child tasks and can pause, resume and
 * cancel it, this stub fetches each file once from the start over one connection and never calls
 * onPause, onCancel or onWait.
 */
public class DownloadManger {
    private static final DownloadManger INSTANCE = new DownloadManger();
    private static final int START = 0, PROGRESS = 1, FINISH = 2, ERROR = 3;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, DownloadBuilder> tasks = new HashMap<>();
    private final Map<String, DownloadCallback> callbacks = new HashMap<>();

    static DownloadManger getInstance() {
        return INSTANCE;
    }

    synchronized void add(DownloadBuilder task, DownloadCallback callback) {
        tasks.put(task.url, task);
        callbacks.put(task.url, callback);
    }

    /** Downloads the file of the task with this url again from the start. */
    public synchronized void restart(String url) {
        final DownloadBuilder task = tasks.get(url);
        final DownloadCallback cb = callbacks.get(url);
        if (task == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(task.path, task.name);
                long done = 0, total = -1;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(task.url).openConnection();
                    try {
                        if (conn.getResponseCode() / 100 != 2) throw new IOException("HTTP " + conn.getResponseCode());
                        total = conn.getContentLength();
                        post(cb, START, 0, total, null);
                        byte[] buf = new byte[8192];
                        long lastPost = 0;
                        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                            for (int n; (n = in.read(buf)) != -1; ) {
                                out.write(buf, 0, n);
                                done += n;
                                if (System.currentTimeMillis() - lastPost > 200) {
                                    lastPost = System.currentTimeMillis();
                                    post(cb, PROGRESS, done, total, null);
                                }
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    post(cb, ERROR, done, total, e.toString());
                    return;
                }
                post(cb, PROGRESS, done, total < 0 ? done : total, null);
                post(cb, FINISH, done, total, file);
            }
        }).start();
    }

    /** Hands one event to the callback on the main thread; progress is a percentage. */
    private void post(final DownloadCallback cb, final int what, final long done, final long total, final Object extra) {
        main.post(new Runnable() {
            @Override
            public void run() {
                float progress = total > 0 ? done * 100f / total : 0;
                if (what == START) cb.onStart(done, total, progress);
                else if (what == PROGRESS) cb.onProgress(done, total, progress);
                else if (what == FINISH) cb.onFinish((File) extra);
                else cb.onError((String) extra);
            }
        });
    }
}
