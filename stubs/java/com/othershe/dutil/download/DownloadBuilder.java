// Stand-in for the DUtil downloader (com.othershe.dutil): collects one download's url, folder and file name.
package com.othershe.dutil.download;

import com.othershe.dutil.callback.DownloadCallback;

public class DownloadBuilder {
    String url, path, name;

    public DownloadBuilder url(String url) {
        this.url = url;
        return this;
    }

    public DownloadBuilder path(String dir) {
        path = dir;
        return this;
    }

    public DownloadBuilder name(String fileName) {
        name = fileName;
        return this;
    }

    /** This stand-in fetches with one connection, so the count is not used. */
    public DownloadBuilder childTaskCount(int n) {
        return this;
    }

    public DownloadBuilder build() {
        return this;
    }

    public DownloadManger start(DownloadCallback callback) {
        DownloadManger manger = DownloadManger.getInstance();
        manger.add(this, callback);
        manger.restart(url);
        return manger;
    }
}
