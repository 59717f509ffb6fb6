/*
 * Posts a task to a Handler on the calling thread; the task shows a short "download complete"
 * toast and opens the system package installer on baijiyi.apk, which sits in a tmpdir1 folder
 * under the downloader library's default save root.
 */
package com.lj.langjiezhihui.Tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;

public class UndataApp {
    public static void update(final Context context){
        // A Handler with no Looper argument binds to the calling thread's Looper, so update must
        // be called from a thread that has one.
        Handler  mMainHandler=new Handler();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.e("qth", "update");
                Toast.makeText(context, "下载完成",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the given context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(new File(FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "tmpdir1" + File.separator + "baijiyi.apk")), "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        });
    }
}
