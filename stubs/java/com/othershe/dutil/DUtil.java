// Stand-in for the DUtil downloader (com.othershe.dutil): entry point that starts a download builder.
package com.othershe.dutil;

import android.content.Context;

import com.othershe.dutil.download.DownloadBuilder;

public class DUtil {
    public static DownloadBuilder init(Context context) {
        return new DownloadBuilder();
    }
}
