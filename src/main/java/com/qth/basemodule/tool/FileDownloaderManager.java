/*
 * Wraps FileDownloader so that one call creates a task for a url and a target path, tags it and
 * starts it. The library's sample listener then passes progress, completion and error to one
 * callback supplied by the caller. The shared, lazily created instance keeps no state of its own,
 * so each call is independent of the others.
 */
package com.qth.basemodule.tool;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * FileDownloader 单文件下载（回调在主线程；调用前需 FileDownloader.setup）
 */
public class FileDownloaderManager {
    private static FileDownloaderManager mInstance;

    /**
     * Synchronized so that two first calls at the same time still create only one instance.
     */
    public static synchronized FileDownloaderManager getInstance() {
        if (mInstance == null) {
            mInstance = new FileDownloaderManager();
        }
        return mInstance;
    }

    /**
     * 下载单个文件到 path（文件路径）
     */
    public void startDownLoadFileSingle(String tag, String url, String path, final FileDownLoaderCallBack callBack) {
        FileDownloader.getImpl().create(url).setPath(path).setTag(tag).setListener(new FileDownloadSampleListener() {
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Speed is passed as text, e.g. a getSpeed of 120 becomes "120KB/s".
                callBack.downLoadProgress(task, soFarBytes, totalBytes, task.getSpeed() + "KB/s");
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                callBack.downSuccess(task, task.getTargetFilePath());
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // getMessage may be null, so the throwable itself is passed as well.
                callBack.downError(task, e.getMessage(), e);
            }
        }).start();
    }

    public interface FileDownLoaderCallBack {
        void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes, String speed);

        void downSuccess(BaseDownloadTask task, String absolutePath);

        void downError(BaseDownloadTask task, String errorMsg, Throwable throwable);
    }
}
