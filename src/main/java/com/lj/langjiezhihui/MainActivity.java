/*
 * Main screen of the app: it hosts four tab fragments in one container and runs one-tap unlocking.
 * It also keeps an MQTT link and a video-intercom login alive, checks for app updates, and
 * silently logs in again with stored credentials. Every HTTP request sends its reply to the single
 * `callback`, which branches on the request name. Unlock actions go through `handler` messages
 * whose `arg1` is an index into `list`, so `list` must already hold the `my_equipment` result when
 * such a message runs. Reconnect loops are chains of delayed handler messages that stop once the
 * link reports connected or the activity is destroyed.
 */
package com.lj.langjiezhihui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lj.langjiezhihui.Activity.LoginActivity;
import com.lj.langjiezhihui.Activity.UserDataActivity;
import com.lj.langjiezhihui.Bean.DecviceListBean;
import com.lj.langjiezhihui.Bean.MyequipmentBean;
import com.lj.langjiezhihui.Fragment.DeviceFragment;
import com.lj.langjiezhihui.Fragment.My_Fragment;
import com.lj.langjiezhihui.Fragment.Property_Fragmen;
import com.lj.langjiezhihui.Fragment.Shop_Fragment;
import com.lj.langjiezhihui.Tools.UndataApp;
import com.lj.langjiezhihui.Tools.mqtt.MqttToolText;
import com.lj.langjiezhihui.Utils.JsonProperty;
import com.lj.langjiezhihui.Utils.OkHttpNet;
import com.lj.langjiezhihui.push.MyReceiver;
import com.orhanobut.logger.Logger;
import com.qth.basemodule.tool.BaseTools;
import com.qth.basemodule.tool.FileDownloaderManager;
import com.qth.basemodule.tool.SharedPreferencesHelper;
import com.qth.basemodule.tool.even.EventMessage;
import com.qth.basemodule.tool.http.ResultCallback;
import com.welrato.UCSManager;
import com.welrato.data.UcsReason;
import com.welrato.listener.ILoginListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseBaijuyiActivity implements View.OnClickListener, ILoginListener {
    /**
     * Handler message codes. For the two door codes, `arg1` carries the chosen device's position
     * in `list`; `Lamp` is accepted but does nothing.
     */
    private static final int VisualEntranceGuard = 1001;
    private static final int EntranceGuard = 1002;
    private static final int Lamp = 1003;
    private static final int MqTT = 2001;
    private LinearLayout llCommunity;
    private LinearLayout llShale;
    private LinearLayout llHome;
    private LinearLayout llMy;
    private ImageView imgCommunity;
    private TextView tvCommunity;
    private ImageView imgShale;
    private TextView tvShale;
    private ImageView imgHome;
    private TextView tvHome;
    private ImageView imgMy;
    private TextView tvMy;
    private Property_Fragmen property_fragmen;
    /**
     * Created eagerly so that `ipublish` has a fragment to forward MQTT messages to before the
     * first tab is shown. `setDefaultFragment` later swaps in a new instance, and forwarding reads
     * this field at call time, so messages then reach the displayed fragment.
     */
    private DeviceFragment deviceFragment = new DeviceFragment();
    private My_Fragment my_fragment;
    private Shop_Fragment shop_fragment;
    private int oidnumber = 0;
    private int newnumber = 0;
    private FrameLayout fragment_main;
    private Button btnUnclock;
    /**
     * Makes sure `setDefaultFragment` runs only on the first window focus, not each time focus
     * returns.
     */
    private Boolean onWindowFocusChangedstate = false;
    String apk_url;
    int app_version;
    String upgrade_point;

    /**
     * Built only when a `version` response with code 200 arrives, and replaced on every such
     * response; the download callbacks and the `notic` event all use whichever instance is
     * current.
     */
    private ProgressDialog m_progressDlg;
    /**
     * Unlock devices from the latest `my_equipment` reply: the `taichuan_h1` entries first, then
     * the `gate_lock` entries. It is cleared before each reload.
     */
    private ArrayList<MyequipmentBean> list = new ArrayList<>();
    private ArrayList<DecviceListBean> list_dce = new ArrayList<>();
    /**
     * Static, so other classes reach the same MQTT client; each `mqtt()` call replaces it with a
     * new one.
     */
    public static MqttToolText mqttTool;
    public static UndataApp undataApp;
    String room_id;
    public String floor_id;
    String account_id;
    String community_id;
    boolean isLogin;

    /**
     * Topic of the MQTT unlock currently awaiting a reply; empty means none is pending. `ipublish`
     * compares incoming messages against it and resets it once matched.
     */
    private String EntrTopics = "";
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Door opened over HTTP: a POST addressed by the device's fuselage number with a
                // 30 s timeout. The reply comes back to `callback` under the name `taichuan`,
                // which ends the loading dialog there.
                case VisualEntranceGuard:
                    showPopDialog();
                    Map<String, String> params = new HashMap<>();
                    params.put("timeout", "30");
                    params.put("data", "0000");
                    OkHttpNet.getInstance().postTaichuan(callback, list.get(msg.arg1).getFuselage_number(), Api_Baijuyi_Url.postParams(params), "taichuan");
                    break;
                case EntranceGuard:
                    // Remembers the topic before publishing, so the reply in
                    // `ipublish.messageArrived` can be matched to this request and close the
                    // loading dialog.
                    showPopDialog();
                    EntrTopics = list.get(msg.arg1).getTopics();
                    mqttTool.publish(list.get(msg.arg1).getTopics(), "ON");
                    break;
                case Lamp:
                    break;
                // MQTT reconnect loop: while the client is not connected it starts a connection
                // attempt and checks again 5 s later. The chain ends at the first check that finds
                // it connected.
                case MqTT:
                    if (!mqttTool.isConnected()) {
                        mqttTool.doClientConnection(iMqttActionListener);
                        handler.sendEmptyMessageDelayed(MqTT, 5000);
                    }
                    break;
                // Video-intercom reconnect loop: it connects with the token saved by the
                // `accounts` reply and checks again every 10 s until `UCSManager.isConnect()` is
                // true. It is started after login permissions are in place.
                case 300111:
                    if (!UCSManager.isConnect()) {
                        String mToken = (String) SharedPreferencesHelper.get(MainActivity.this, "vedio_token", "");
                        Log.d("qqq", "mToken loaded: " + !TextUtils.isEmpty(mToken));
                        UCSManager.connect(mToken, MainActivity.this);
                        handler.sendEmptyMessageDelayed(300111, 10000);
                    }
                    Logger.d("qqq", "UCSManager--" + UCSManager.isConnect());
                    break;
            }
        }
    };
    /**
     * Callback handed to the MQTT tool. Incoming messages are treated as comma-separated text
     * whose first field is the topic.
     */
    public MqttToolText.Ipublish ipublish = new MqttToolText.Ipublish() {
        @Override
        public void messageArrived(boolean arrived, String message) {
            // For example, with `EntrTopics` = "door1", the message "door1,ok" splits to
            // ["door1","ok"]; the first field matches, so loading ends, a toast shows, and the
            // pending topic is cleared. Every message, matched or not, is still passed to
            // `deviceFragment`.
            String[] data = message.split(",");
            if (EntrTopics.equals(data[0])) {
                endLoading();
                if (arrived) {
                    showToast("开锁成功");
                } else {
                    showToast("开锁失败");
                }
                EntrTopics = "";
            }
            deviceFragment.mqttmessageArrived(arrived, message);
        }

        @Override
        public void onSuccess(boolean isSuccess) {
            Log.e("qth", "断开连接");
            handler.sendEmptyMessageDelayed(MqTT, 0);
        }

    };
    /**
     * After each successful connect, both topics are subscribed again, because a new connection
     * starts without the earlier subscriptions.
     */
    IMqttActionListener iMqttActionListener = new IMqttActionListener() {

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            Log.e("qth", "mqtt连接成功");
            mqttTool.setSubscribe("lam");
            mqttTool.setSubscribe("Entrance_Guard");
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            Log.e("qth", "连接失败");
        }
    };

    @Override
    public void onReceiveEvent(EventMessage eventMessage) {
        super.onReceiveEvent(eventMessage);
        if (eventMessage.getContent().equals("notic")) {
            if (flag) {
                UndataApp.update(context);
            } else {
                m_progressDlg.show();
            }
        } else if (eventMessage.getContent().equals("AppUpdate")) {
            OkHttpNet.getInstance().getAsynHttp(callback, "version", Api_Baijuyi_Url.version);
        }
        if (eventMessage.getCode() == 4){
            new AlertView("提示", "有新的物业公告到达，点击确认前去查看", "取消", new String[]{"确认"}, null, this.context, null, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int i) {
            }
        }).  show();
        }
    }

    /**
     * True only between a finished download and the next progress callback; `downLoadProgress`
     * sets it false and `downSuccess` sets it true.
     */
    boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registration is needed for `onReceiveEvent` to get update and notice events.
        EventBus.getDefault().register(this);
        // Values cached at start-up; `community_id` is read from the key `company_id`.
        room_id = (String) SharedPreferencesHelper.get(MainActivity.this, "room_id", "");
        floor_id = (String) SharedPreferencesHelper.get(MainActivity.this, "floor_id", "");
        account_id = (String) SharedPreferencesHelper.get(MainActivity.this, "account_id", "");
        community_id = (String) SharedPreferencesHelper.get(MainActivity.this, "company_id", "");
        initView();
        // When `requestPermissions` returns true, the video login is scheduled here after 500 ms
        // if the user is logged in. Otherwise `onPermissionsGranted` schedules it once
        // READ_PHONE_STATE is granted.
        if (requestPermissions(new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        })) {
            isLogin = (boolean) SharedPreferencesHelper.get(context, "isLogin", false);
            if (isLogin) {
                handler.sendEmptyMessageDelayed(300111, 500);
            }
        }
        // Turns on the translucent status bar on API 19 and above by setting a flag on the
        // window's attribute object.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
        }
        // Logs in again with the stored account and password. The `accounts` reply then refreshes
        // the stored video token and profile, or clears `isLogin` if the login is rejected.
        if ((boolean) SharedPreferencesHelper.get(MainActivity.this, "isLogin", false)) {
            String account = (String) SharedPreferencesHelper.get(context, "account", "");
            String paw = (String) SharedPreferencesHelper.get(context, "paw", "");
            Map map = new HashMap<>();
            map.put("account", account);
            map.put("password", paw);
            // The `os` value combines the Android release and the app version, for example
            // "android9--1.2".
            map.put("os", "android" + Build.VERSION.RELEASE + "--" + BaseTools.getVersion(context));
            OkHttpNet.getInstance().getAsynHttp(callback, "accounts", Api_Baijuyi_Url.login + Api_Baijuyi_Url.getParams(map));
        }
        // The version check runs on every start, whether or not the user is logged in.
        OkHttpNet.getInstance().getAsynHttp(callback, "version", Api_Baijuyi_Url.version);
        mqtt();
        Map<String, String> params = new HashMap<>();
        // Registers this device's JPush registration id with the server under the current `uid`,
        // so pushes can be sent to it.
        params.put("tockenid", uid);
        params.put("regid", JPushInterface.getRegistrationID(getApplicationContext()));
        OkHttpNet.getInstance().postAsynHttp(callback, Api_Baijuyi_Url.post_updateregid, Api_Baijuyi_Url.postParams(params), "post_updateregid");
    }

    @Override
    public void onLogin(UcsReason ucsReason) {
        // Result of `UCSManager.connect`: reason 300107 is logged as success and any other as
        // failure; nothing else reacts to it.
        if (ucsReason.getReason() == 300107) {
            Log.e("qth", "成功" + ucsReason.getReason());
        } else {
            Log.e("qth", "失败" + ucsReason.getReason());
        }
    }

    /**
     * Shared reply handler for every HTTP call in this screen; `requestName` is the tag given when
     * the request was sent.
     */
    ResultCallback callback = new ResultCallback() {
        @Override
        public void onError(String requestName, Exception e) {
            Log.e("qth", "网络超时！" + requestName);
            endLoading();
            if (requestName.equals("taichuan")) {
                showToast("开锁失败");
            }
        }

        @Override
        public void onResponse(String requestName, String response) {
            endLoading();
            Log.e("qth", "接口名称：" + requestName);
            // the account response carries the video token, so it is not logged
            Log.e("qth", "接口返回结果:" + ("accounts".equals(requestName) ? "" : response));
            // An empty tag or body stops here with a toast, before any JSON parsing.
            if (TextUtils.isEmpty(requestName) || TextUtils.isEmpty(response)) {
                Toast.makeText(MainActivity.this, "网络异常，数据获取失败！", Toast.LENGTH_LONG).show();
                return;
            }
            // Version reply: only code 200 goes on to compare versions; any other code shows the
            // server's `data` text as a toast.
            if (requestName.equals("version")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        app_version = JsonProperty.parseJSONObject(response).getInteger("app_version");
                        upgrade_point = JsonProperty.parseJSONObject(response).getString("tips");
                        apk_url = JsonProperty.parseJSONObject(response).getString("apk_url");
                        // The notification and dialog are prepared even when no update is needed;
                        // they are only shown if the user accepts an update.
                        final Notification.Builder mBuilder = new Notification.Builder(MainActivity.this);
                        mBuilder.setTicker("正在下载更新");//第一次接收到通知时的提示语
                        mBuilder.setContentTitle("APP更新").setContentText("正在下载").setSmallIcon(R.mipmap.logo2)
                                .setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL));
                        mBuilder.setLargeIcon(BitmapFactory.decodeResource(MainActivity.this.getResources(), R.mipmap.logo2));//大图标
                        Intent intent = new Intent(MainActivity.this, MyReceiver.class);
                        PendingIntent contentIntent = PendingIntent.getBroadcast(MainActivity.this, 0, intent, 0);
                        final NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // Replaces the content intent set just above, so tapping the notification
                        // sends a broadcast to `MyReceiver`.
                        mBuilder.setContentIntent(contentIntent);
                        m_progressDlg = new ProgressDialog(MainActivity.this);
                        m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        m_progressDlg.setIndeterminate(false);
                        // The server's `app_version` is compared with the installed version code.
                        // For example, 12 against 11 prompts an update, while 11 against 11 does
                        // nothing.
                        if (app_version > BaseTools.getVersionCode(context)) {
                            FileDownloader.setup(context);
                            // A file left at the fixed download path is deleted first, so the
                            // download always writes a fresh APK.
                            final String path = FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "tmpdir1"
                                    + File.separator + "baijiyi.apk";
                            File newapk = new File(path);
                            if (newapk.isFile()) {
                                Log.i("qth", "：删除重新下载...");
                                newapk.delete();
                            }
                            new AlertView("提示", upgrade_point, "取消", new String[]{"更新"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Position 0 is the single "更新" button; cancelling gives a
                                    // different position and starts nothing.
                                    if (position == 0) {
                                        m_progressDlg.setTitle("正在下载");
                                        m_progressDlg.setMessage("请稍候...");
                                        m_progressDlg.show();
                                        FileDownloaderManager.getInstance().startDownLoadFileSingle("app", apk_url, path, new FileDownloaderManager.FileDownLoaderCallBack() {

                                            @Override
                                            public void downLoadProgress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes, String speed) {
                                                Log.e("qth", soFarBytes + "-------" + totalBytes);
                                                flag = false;
                                                // The notification shows progress in bytes and the
                                                // dialog in KB. For example, 2,048,000 of 4,096,000
                                                // bytes shows as 2000 of 4000 in the dialog.
                                                // Notification id 4 is reused, so each update
                                                // replaces the last one.
                                                mBuilder.setProgress(totalBytes, soFarBytes, false);
                                                nm.notify(4, mBuilder.build());
                                                m_progressDlg.setMax(totalBytes / 1024);
                                                m_progressDlg.setProgress(soFarBytes / 1024);
                                            }

                                            @Override
                                            public void downSuccess(BaseDownloadTask baseDownloadTask, String absolutePath) {
                                                // Marks the download as finished, so a later `notic`
                                                // event installs it instead of reopening the dialog.
                                                // It then finishes the notification and starts
                                                // installation at once.
                                                flag = true;
                                                mBuilder.setContentText("下载完成");
                                                mBuilder.setProgress(0, 0, false);
                                                mBuilder.setAutoCancel(true);//点击后取消
                                                nm.notify(4, mBuilder.build());
                                                m_progressDlg.cancel();
                                                UndataApp.update(context);
                                            }

                                            @Override
                                            public void downError(BaseDownloadTask baseDownloadTask, String errorMsg, Throwable throwable) {

                                            }
                                        });
                                    }
                                }
                            }).show();
                        }
                    } else {
                        showToast(jsonObject.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (requestName.equals("my_equipment")) {
                list.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        String data = com.alibaba.fastjson.JSONObject.parseObject(response).getJSONArray("data").get(0).toString();
                        String taichuan = com.alibaba.fastjson.JSONObject.parseObject(data).getString("taichuan_h1");
                        String gateLock = com.alibaba.fastjson.JSONObject.parseObject(data).getString("gate_lock");
                        list.addAll(com.alibaba.fastjson.JSONObject.parseArray(taichuan, MyequipmentBean.class));
                        list.addAll(com.alibaba.fastjson.JSONObject.parseArray(gateLock, MyequipmentBean.class));
                        // With exactly one device it unlocks at once. A device with a non-empty
                        // `topics` is opened over MQTT; one with only a `fuselage_number` is
                        // opened over HTTP.
                        if (list.size() == 1) {
                            if (list.get(0).getTopics().length() > 0) {
                                Message message = new Message();
                                message.arg1 = 0;
                                message.what = EntranceGuard;
                                handler.sendMessage(message);
                            } else if (list.get(0).getFuselage_number().length() > 0) {
                                Message message = new Message();
                                message.arg1 = 0;
                                message.what = VisualEntranceGuard;
                                handler.sendMessage(message);
                            }
                        } else {
                            // With zero or several devices the names are shown in an action sheet;
                            // the tapped position becomes `arg1`, so it must match the order in
                            // `list`.
                            String[] items = new String[list.size()];
                            for (int i = 0; i < list.size(); i++) {
                                items[i] = list.get(i).getName();
                            }
                            new AlertView("请选择设备", null, "取消", null, items, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // -1 is the cancel button; any other value indexes `list`.
                                    if (position != -1) {
                                        if (list.get(position).getTopics().length() > 0) {
                                            Message message = new Message();
                                            message.arg1 = position;
                                            message.what = EntranceGuard;
                                            handler.sendMessage(message);
                                        } else if (list.get(position).getFuselage_number().length() > 0) {
                                            Message message = new Message();
                                            message.arg1 = position;
                                            message.what = VisualEntranceGuard;
                                            handler.sendMessage(message);
                                        }
                                    }
                                }
                            }).setCancelable(true).show();
                        }
                    } else {
                        // Any code other than 200 is taken to mean that no one-tap unlock device
                        // has been set.
                        new AlertView("提示", "您还未设置一键开锁设备，请在设备类表“长按”需要添加的设备进行设置", null, null, new String[]{"确定"}, context, AlertView.Style.Alert, null).setCancelable(true).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (requestName.equals("taichuan")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 0) {
                        showToast("开锁成功");
                    } else {
                        showToast("开锁失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (requestName.equals("add_equipment")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("error") == 0) {
                        showToast("添加成功");
                    }
                } catch (Exception e) {

                }
            } else if (requestName.equals("delect_equipment")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("error") == 0) {
                        showToast("移除成功");
                    }
                } catch (Exception e) {

                }
            } else if (requestName.equals("accounts")) {
                // A successful login saves the video token, ids and profile for later use; the
                // `300111` loop reads the token from storage, not from this object.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        com.alibaba.fastjson.JSONObject accounts = JsonProperty.parseJSONObject(response);
                        String id = accounts.getString("id");
                        String uid = accounts.getString("uid");
                        String mToken = accounts.getString("vedio_token");
                        SharedPreferencesHelper.put(MainActivity.this.context, "vedio_token", mToken);
                        SharedPreferencesHelper.put(MainActivity.this.context, "account_id", id);
                        SharedPreferencesHelper.put(MainActivity.this.context, "uid", uid);
                        SharedPreferencesHelper.put(MainActivity.this.context, "nick", accounts.getString("nick"));
                        SharedPreferencesHelper.put(MainActivity.this.context, "name", accounts.getString("name"));
                        SharedPreferencesHelper.put(MainActivity.this.context, "avatar", accounts.getString("avatar"));
                        // `verify` equal to "0" asks the user to fill in their real name; "前往"
                        // opens `UserDataActivity` with `type` 1.
                        if (accounts.getString("verify").equals("0")) {
                            new AlertView("提示", "您还未填写真实姓名，请完善信息", "取消", new String[]{"前往"}, null, context, null, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int i) {
                                    if (i != -1) startActivity(new Intent(context, UserDataActivity.class).putExtra("type", 1));
                                }
                            }).show();
                        }
                    } else {
                        // Only the stored flag is cleared here; the `isLogin` field keeps its
                        // value until the next `onResume` reads it.
                        SharedPreferencesHelper.put(MainActivity.this.context, "isLogin", false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Creates a new MQTT tool and starts one connection attempt. The retry loop is not started
     * here; it starts only when `ipublish.onSuccess` reports a disconnect.
     */
    public void mqtt() {
        mqttTool = new MqttToolText(this, ipublish);
        mqttTool.doClientConnection(iMqttActionListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes all queued messages, which ends both reconnect loops and any pending unlock
        // messages after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        Log.w("qth", "onDestroy");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!onWindowFocusChangedstate) {
            onWindowFocusChangedstate = true;
            setDefaultFragment();
        }
    }

    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        deviceFragment = new DeviceFragment();
        // `commitAllowingStateLoss` lets this commit run even after the activity state has been
        // saved, at the cost of losing this change if that state is later restored.
        transaction.replace(R.id.fragment_main, deviceFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            if (alertView != null) {
                if (alertView.isShowing()) {
                    alertView.dismiss();
                } else {
                    creatDialog();
                }
            } else {
                creatDialog();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void creatDialog() {
        alertView = new AlertView("提示", "是否确定要退出程序？", "取消", new String[]{"确认"}, null, context, null, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != -1) {
                    // Confirming sends the task to the background rather than finishing it, so the
                    // MQTT and video links stay up.
                    moveTaskToBack(true);
                }
            }
        }).setCancelable(true);
        alertView.show();

    }

    @Override
    public void onClick(View view) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.ll_community://设备Fragment
                if (deviceFragment == null) {
                    deviceFragment = new DeviceFragment();
                }
                transaction.replace(R.id.fragment_main, deviceFragment);
                ChangeState(0);
                break;
            case R.id.ll_shale://物业Fragment
                if (property_fragmen == null) {
                    property_fragmen = new Property_Fragmen();
                }
                transaction.replace(R.id.fragment_main, property_fragmen);
                ChangeState(1);
                break;
            case R.id.ll_home://商城
                if (shop_fragment == null) {
                    shop_fragment = new Shop_Fragment();
                }
                transaction.replace(R.id.fragment_main, shop_fragment);
                ChangeState(2);
                break;
            case R.id.ll_my://我的Fragment
                if (my_fragment == null) {
                    my_fragment = new My_Fragment();
                }
                transaction.replace(R.id.fragment_main, my_fragment);
                ChangeState(3);
                break;
            case R.id.btn_unclock:
                // Without login it goes to `LoginActivity` and returns before the commit. Logged
                // in, it loads the device list, and the reply in `callback` decides which door to
                // open.
                if (!isLogin) {
                    IsLogin();
                    return;
                } else {
                    showPopDialog();
                    OkHttpNet.getInstance().getAsynHttp(callback, "my_equipment", Api_Baijuyi_Url.my_equipmentV2 + "uid=" + uid);
                }
                break;
        }
        // For the unlock button this commits an empty transaction, which changes nothing.
        transaction.commit();
    }

    public void IsLogin() {
        showToast("请先登录");
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Resets all four tabs to their normal icon and colour, then highlights tab 0–3; any other
     * value leaves every tab unhighlighted.
     */
    void ChangeState(int i) {
        imgCommunity.setImageResource(R.mipmap.sb_sb2);
        tvCommunity.setTextColor(getResources().getColor(R.color.radiobg_normal));
        imgShale.setImageResource(R.mipmap.sb_wy2);
        tvShale.setTextColor(getResources().getColor(R.color.radiobg_normal));
        imgHome.setImageResource(R.mipmap.sb_sc2);
        tvHome.setTextColor(getResources().getColor(R.color.radiobg_normal));
        imgMy.setImageResource(R.mipmap.sb_wd2);
        tvMy.setTextColor(getResources().getColor(R.color.radiobg_normal));
        if (i == 0) {
            imgCommunity.setImageResource(R.mipmap.sb_sb);
            tvCommunity.setTextColor(getResources().getColor(R.color.main_color));
        } else if (i == 1) {
            imgShale.setImageResource(R.mipmap.sb_wy);
            tvShale.setTextColor(getResources().getColor(R.color.main_color));
        } else if (i == 2) {
            imgHome.setImageResource(R.mipmap.sb_sc);
            tvHome.setTextColor(getResources().getColor(R.color.main_color));
        } else if (i == 3) {
            imgMy.setImageResource(R.mipmap.sb_wd);
            tvMy.setTextColor(getResources().getColor(R.color.main_color));
        }
    }

    @Override
    protected void onResume() {
        // Picks up login changes made on other screens or by a rejected `accounts` reply.
        super.onResume();
        isLogin = (boolean) SharedPreferencesHelper.get(this, "isLogin", false);
    }

    /**
     * Builds a PendingIntent around an empty Intent with request code 1, using the given flags.
     */
    public PendingIntent getDefalutIntent(int flags) {
        return PendingIntent.getActivity(this, 1, new Intent(), flags);
    }

    private void initView() {
        imgCommunity = findViewById(R.id.img_community);
        tvCommunity = findViewById(R.id.tv_community);
        imgShale = findViewById(R.id.img_shale);
        tvShale = findViewById(R.id.tv_shale);
        imgHome = findViewById(R.id.img_home);
        tvHome = findViewById(R.id.tv_home);
        imgMy = findViewById(R.id.img_my);
        tvMy = findViewById(R.id.tv_my);
        llCommunity = findViewById(R.id.ll_community);
        llCommunity.setOnClickListener(this);
        llShale = findViewById(R.id.ll_shale);
        llShale.setOnClickListener(this);
        llHome = findViewById(R.id.ll_home);
        llHome.setOnClickListener(this);
        llMy = findViewById(R.id.ll_my);
        llMy.setOnClickListener(this);
        btnUnclock = findViewById(R.id.btn_unclock);
        btnUnclock.setOnClickListener(this);
    }

    /**
     * 获取权限成功
     *
     * @param requestCode 请求码
     * @param perms       权限列表
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // The video login is scheduled only when READ_PHONE_STATE is among the newly granted
        // permissions and the user is logged in.
        for (int i = 0; i < perms.size(); i++) {
            if (perms.get(i).equals("android.permission.READ_PHONE_STATE")) {
                Log.e("Permiss", "已授权--" + requestCode + "jinlai perms" + perms.get(i));
                if (isLogin) {
                    handler.sendEmptyMessageDelayed(300111, 500);
                }
            }

        }
    }

    /**
     * 获取权限失败
     *
     * @param requestCode 请求码
     * @param perms       权限列表
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Every denied permission is logged; only a denied READ_PHONE_STATE tells the user that
        // the video intercom needs it.
        for (int i = 0; i < perms.size(); i++) {
            Log.e("Permiss", "未授权--" + requestCode + "jinlai perms" + perms.get(i));
            if (perms.get(i).equals("android.permission.READ_PHONE_STATE")) {
                showToast("受理相关权限才能使用可视对讲");
            }
        }
    }
}
