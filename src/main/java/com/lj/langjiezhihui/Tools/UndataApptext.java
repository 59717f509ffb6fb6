/*
 * Shows an upgrade dialog with the given message and, if the user accepts, downloads the APK at
 * the given url to external storage as baijiyi.apk while a horizontal progress dialog tracks it.
 * genxing must run first, because it creates the Handler and the progress dialog that updataDown
 * and the download callbacks use. Each progress event updates the dialog and is passed on to the
 * Undata listener. A finished download closes the dialog and opens the installer on that file. A
 * failed download is restarted twice and then reported with a toast.
 */
package com.lj.langjiezhihui.Tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.othershe.dutil.DUtil;
import com.othershe.dutil.callback.DownloadCallback;
import com.othershe.dutil.download.DownloadManger;
import com.othershe.dutil.utils.Utils;

import java.io.File;

public class UndataApptext {


    Context context;
    private String url;
    private String conten;
    /**
     * Created in doNewVersionUpdate on the calling thread; download callbacks post through it, so
     * dialog and toast work runs on that thread.
     */
    private Handler  m_mainHandler;
    public ProgressDialog m_progressDlg;
    private String m_appNameStr;
    /**
     * Counts onError calls for the current download; updataDown resets it to zero, so each new
     * download gets its own retries.
     */
    private int errors;
    public Dialog dialog;
    /**
     * Must be set through setunpate before any progress arrives, because onProgress calls it
     * without a null check.
     */
    Undata undata;
    DownloadManger downloadManger;
    public UndataApptext(Context context, String url, String conten) {
        this.context = context;
        this.url = url;
        this.conten = conten;
    }

    public void genxing(){
        doNewVersionUpdate();
    }

    public void setunpate(Undata undata){
        this.undata=undata;
    }

    /**
     * Returns null until genxing has built the dialog.
     */
    public Dialog getDialog() {
        return dialog;
    }

    private void doNewVersionUpdate() {
        m_mainHandler = new Handler();
        m_progressDlg = new ProgressDialog(context);
        m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        m_progressDlg.setIndeterminate(false);
        // Must match the name given to DUtil below, because update opens the installer on external
        // storage plus this name.
        m_appNameStr = "baijiyi.apk";
        dialog = new AlertDialog.Builder(context).setTitle("升级提示").setMessage(conten)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    // The title and message are set before updataDown shows the progress dialog.
                    public void onClick(DialogInterface dialog, int i) {
                        m_progressDlg.setTitle("正在下载");
                        m_progressDlg.setMessage("请稍候...");
                        updataDown();
                    }
                })
                .setNegativeButton("暂不更新",
                        new DialogInterface.OnClickListener() {
                            // Empty on purpose: an AlertDialog button dismisses the dialog itself,
                            // so declining just closes it.
                            public void onClick(DialogInterface dialog, int i) {
                            }
                        }).create();
//        打开弹框
        dialog.show();
    }
    /**
     * Requires m_progressDlg and m_mainHandler from doNewVersionUpdate, so it is only usable after
     * genxing has run.
     */
    public void updataDown(){
        errors = 0;
        m_progressDlg.show();
        String downloadurl=url;
//删除从前下载成功的
        File oldfile=new File(Environment.getExternalStorageDirectory(), "baijiyi.apk");
        // A leftover APK from an earlier download is removed, so the target path holds only the
        // file from this download.
        if(oldfile.isFile()){
            Log.i("qth", "：删除重新下载...");
            oldfile.delete();
        }

        downloadManger = DUtil.init(context)
                .url(downloadurl)
                .path(""+Environment.getExternalStorageDirectory())
                .name("baijiyi.apk")
                .childTaskCount(3)
                .build()
                .start(new DownloadCallback() {
                    @Override
                    public void onStart(long downloadId, long totalLen, float progress) {
                        Log.i("qth","：准备下载中...");

                    }

                    @Override
                    public void onProgress(long completedLen, long totalLen, float progress) {
                        Log.i("qth","：下载中..." + Utils.formatSize(completedLen) + " / " + Utils.formatSize(totalLen) + "--------" +progress+"%");
                        // Max and progress are kept in KB so byte counts above the int range still
                        // fit: a 5,242,880-byte file gives max 5120, and 1,048,576 bytes done
                        // gives progress 1024.
                        m_progressDlg.setMax((int)(totalLen/1024));
                        m_progressDlg.setProgress((int)(completedLen/1024));
                        // completedLen is narrowed to int here, while totalLen is passed as a
                        // long.
                        undata.Undata((int)completedLen,totalLen);
                    }

                    @Override
                    public void onPause() {
                        Log.i("qth","：暂停中...");
                    }

                    @Override
                    public void onCancel() {
                        Log.i("qth","：已取消...");
                    }

                    @Override
                    public void onFinish(File file) {
                        Log.i("qth","：下载完成...");
                        // down posts to m_mainHandler, so the dialog close and the installer start
                        // run on the thread that created that Handler.
                        down();
                    }

                    @Override
                    public void onWait() {
                        Log.i("qth","：onWait...");
                    }

                    @Override
                    public void onError(String error) {
                        Log.i("qth","：下载出错..." + error);
                        // A few tries, then the dialog closes and says so.
                        if (++errors < 3) {
                            // The first error makes errors 1 and the second makes it 2, and both
                            // restart; the third reaches the else branch, so a download gets at
                            // most two restarts.
                            downloadManger.restart(downloadurl);
                        } else {
                            m_mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    m_progressDlg.cancel();
                                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });

    }
    /**
     * Receives each progress event as completed bytes (int) and total bytes (long).
     */
    public interface Undata{
        void Undata(int completedLen,long totalLen);
    }

    public void down() {
        m_mainHandler.post(new Runnable() {
            @Override
            public void run() {
                m_progressDlg.cancel();
                update();
            }
        });
    }

    /**
     * Can be called directly; it only needs m_appNameStr, which is set in doNewVersionUpdate, and
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the installer.
     */
    public void update() {
        Toast.makeText(context, "下载完成",Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(
                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), m_appNameStr)),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

}
