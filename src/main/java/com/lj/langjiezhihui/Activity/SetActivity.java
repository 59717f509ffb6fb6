/*
 * Settings screen that shows the app version and offers an update check, a shortcut to the system
 * app-details page and logout. The three add buttons only show a maintenance toast. The update
 * check is only requested by posting an "AppUpdate" EventBus message, and whichever subscriber
 * handles it does the work. Logout clears the login flags and stored account values, disconnects
 * UCSManager and the MQTT client held in MainActivity.mqttTool, then reopens MainActivity and
 * finishes this screen.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.flyco.roundview.RoundTextView;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.MainActivity;
import com.lj.langjiezhihui.R;
import com.qth.basemodule.tool.BaseTools;
import com.qth.basemodule.tool.SharedPreferencesHelper;
import com.qth.basemodule.tool.even.EventMessage;
import com.welrato.UCSManager;

import org.greenrobot.eventbus.EventBus;

public class SetActivity extends BaseBaijuyiActivity implements View.OnClickListener {

    private RoundTextView addDeng;
    private RoundTextView addMen;
    private RoundTextView addKeshi;
    private TextView tvText;
    private TextView tvVersion;
    private RoundTextView tvCancellation;
    private LinearLayout llGx;
    private LinearLayout llHt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        initView();
        setTitleLayout("设置");
        tvVersion.setText(BaseTools.getVersion(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_deng:
                showToast("功能维护中");
                break;
            case R.id.add_men:
                showToast("功能维护中");
                break;
            case R.id.add_keshi:
                showToast("功能维护中");
                break;
            case R.id.ll_gx:
                //检查更新
                EventBus.getDefault().post(new EventMessage("AppUpdate"));
                break;
            case R.id.ll_ht:
                //查看应用后台运行权限
                alertView = new AlertView("提示", "点击确认前往应用设置 - 电池耗电管理 - 允许手机息屏待机后台运行", "取消", new String[]{"确认"}, null, context, null, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            Intent intent = new Intent();
                            // The flag lets the settings activity start in its own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // 根据api去分开判断
                            if (Build.VERSION.SDK_INT >= 9) {
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                            } else if (Build.VERSION.SDK_INT <= 8) {
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                            }
                            startActivity(intent);

                        }
                    }
                });
                // Cancelable lets a tap outside the dialog close it without a choice.
                alertView.setCancelable(true).show();


                break;
            case R.id.tv_cancellation:
                //退出此账号

                AlertView alertView1 = new AlertView("提示", "是否确定要退出登录?", "取消", null, new
                        String[]{"确认"}, context, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            // The login flags become false and the stored identifiers and tokens
                            // become empty strings, so later reads through SharedPreferencesHelper
                            // find no account. All of this happens before MainActivity is started
                            // again.
                            SharedPreferencesHelper.put(SetActivity.this, "onLogin", false);
                            //关闭UCS连接
                            UCSManager.disconnect();
                            SharedPreferencesHelper.put(SetActivity.this, "isLogin", false);

                            SharedPreferencesHelper.put(SetActivity.this, "union_id", "");
                            SharedPreferencesHelper.put(SetActivity.this, "account_id", "");
                            SharedPreferencesHelper.put(SetActivity.this, "uid", "");
                            SharedPreferencesHelper.put(SetActivity.this, "company_id", "");
                            SharedPreferencesHelper.put(SetActivity.this, "room_id", "");
                            SharedPreferencesHelper.put(SetActivity.this, "room_name", "");
                            SharedPreferencesHelper.put(SetActivity.this, "vedio_token", "");
                            //断开MQTT
                            MainActivity.mqttTool.disconnect();
                            // MainActivity is opened afresh so its tabs drop the old account.
                            startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();

                        }
                    }
                });
                alertView1.setCancelable(true).show();

                break;

        }

    }

    /**
     * Every clickable control routes to onClick, which chooses its action by view id.
     */
    private void initView() {
        addDeng = findViewById(R.id.add_deng);
        addMen = findViewById(R.id.add_men);
        addKeshi = findViewById(R.id.add_keshi);
        tvText = findViewById(R.id.tv_text);
        tvVersion = findViewById(R.id.tv_version);
        tvCancellation = findViewById(R.id.tv_cancellation);
        addDeng.setOnClickListener(this);
        addMen.setOnClickListener(this);
        addKeshi.setOnClickListener(this);
        tvCancellation.setOnClickListener(this);


        llGx = findViewById(R.id.ll_gx);
        llGx.setOnClickListener(this);
        llHt = findViewById(R.id.ll_ht);
        llHt.setOnClickListener(this);
    }
}
