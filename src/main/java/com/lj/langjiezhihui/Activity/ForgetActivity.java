/*
 * Resets a password in two steps: send an SMS code to the account, then submit the code with the
 * new password typed twice. Both requests share one ResultCallback, which tells the replies apart
 * by request ID and reads the integer "code" from the JSON body. A successful SMS request starts a
 * countdown on btSms. The countdown is driven by a Handler posting itself once a second, while the
 * time and isTimeOut fields block a second countdown.
 */
package com.lj.langjiezhihui.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.flyco.roundview.RoundTextView;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.OkHttpNet;
import com.qth.basemodule.base.BaseActivity;
import com.qth.basemodule.tool.BaseTools;
import com.qth.basemodule.tool.http.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Length of the SMS resend countdown in seconds.
     */
    private static final int VERIFY_CODE = 60;
    private RelativeLayout rlAll;
    private EditText edAccount;
    private EditText edCode;
    private RoundTextView btSms;
    private LinearLayout llCode;
    private EditText edPassword;
    private EditText edPassword2;
    private RoundTextView btMext;
    private int time = VERIFY_CODE;
    /**
     * True when no countdown is running; only then does a successful SMS reply restart the
     * countdown.
     */
    private boolean isTimeOut = true;

    ResultCallback callback = new ResultCallback() {
        @Override
        public void onError(String requestID, Exception e) {
            Log.e("qth", "接口返回结果:网络请求错误！" + requestID);
            endLoading();
        }

        @Override
        public void onResponse(String requestID, String response) {
            endLoading();
            Log.e("qth", "接口名称：" + requestID);
            Log.e("qth", "接口返回结果:" + response);
            // A blank request ID or body is treated as a network failure and neither branch runs.
            if (TextUtils.isEmpty(requestID) || TextUtils.isEmpty(response)) {
                Toast.makeText(ForgetActivity.this, "网络异常，数据获取失败！", Toast.LENGTH_LONG).show();
                return;
            }
            if (requestID.equals("sendsms")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // A second successful reply during a countdown only shows the message, so
                        // two message chains never run at once.
                        if (isTimeOut) {
                            time = VERIFY_CODE;
                            sendMsg();
                        }
                        String message = jsonObject.getString("message");
                        showToast(message);
                    } else {
                        String message = jsonObject.getString("message");
                        showToast(message);
                    }
                } catch (Exception e) {
                    showToast("网络异常，数据获取失败！");
                }
            } else if (requestID.equals("reset_passwords")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // On success the screen finishes and the server message is shown as a toast.
                    if (code == 200) {
                        finish();
                        String message = jsonObject.getString("message");
                        showToast(message);
                    } else {
                        String message = jsonObject.getString("message");
                        showToast(message);
                    }
                } catch (Exception e) {
                    showToast("网络异常，数据获取失败！");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forget);
        initView();

        setTitleLayout("找回密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.bt_sms:
                String phome = edAccount.getText().toString().trim();
                if (TextUtils.isEmpty(phome)) {
                    showToast("请输入账号！");
                    return;
                }
                showPopDialog();
                Map<String, String> map = new HashMap<>();
                map.put("phone", phome);
                // The app name is sent with the phone number in the SMS request.
                map.put("app", "佰居宜");
                OkHttpNet.getInstance().getAsynHttp(callback, "sendsms", Api_Baijuyi_Url.smses + Api_Baijuyi_Url.getParams(map));
                break;
            case R.id.bt_mext:
                String phone = edAccount.getText().toString().trim();
                String code = edCode.getText().toString().trim();
                String newpass = edPassword.getText().toString().trim();
                String newpass2 = edPassword2.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(newpass)) {
                    showToast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(newpass2)) {
                    showToast("请再次输入新密码");
                    return;
                }
                // Both password fields are compared after trimming, and mismatches stop before any
                // request is sent.
                if (!newpass2.equals(newpass)) {
                    showToast("两次输入密码不一致");
                    return;
                }
                showPopDialog();

                Map<String, String> mapMext = new HashMap<>();
                mapMext.put("phone", phone);
                // The new password is passed through BaseTools.md5 before sending; the server gets
                // the hash, not the typed text.
                mapMext.put("password", BaseTools.md5(newpass2));
                mapMext.put("code", code);
                // Unlike the SMS request, this uses putAsynHttp with form parameters, and the
                // request ID comes last.
                OkHttpNet.getInstance().putAsynHttp(callback, Api_Baijuyi_Url.reset_passwords, Api_Baijuyi_Url.postParams(mapMext), "reset_passwords");
                break;
        }
    }

    private Handler mHandler;

    /**
     * 验证码按钮倒计时
     */
    private void sendMsg() {
        // Disables the button first so the user cannot request another code while the countdown
        // runs.
        isTimeOut = false;
        btSms.setClickable(false);
        // The Handler is created once and reused by later countdowns.
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Each tick reposts itself before decrementing. Example: from 60, sendMsg
                    // shows 59, each later tick takes one off until 0 is shown, and the next tick
                    // re-enables the button.
                    if (time > 0) {
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                        time--;
                        btSms.setText("获取验证码\r\n(" + time + "秒)");
                    } else {
                        btSms.setText("重取验证码\r");
                        btSms.setClickable(true);
                        isTimeOut = true;
                    }
                }
            };
        }
        // Starts the chain with the first tick; later ticks come from handleMessage.
        if (time > 0) {
            mHandler.sendEmptyMessageDelayed(1, 1000);
            time--;
            btSms.setText("获取验证码\r\n(" + time + "秒)");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops pending ticks so the countdown cannot update btSms after the activity is
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void initView() {
        rlAll = findViewById(R.id.rl_all);
        edAccount = findViewById(R.id.ed_account);
        edCode = findViewById(R.id.ed_code);
        btSms = findViewById(R.id.bt_sms);
        btSms.setOnClickListener(this);
        llCode = findViewById(R.id.ll_code);
        edPassword = findViewById(R.id.ed_password);
        edPassword2 = findViewById(R.id.ed_password2);
        btMext = findViewById(R.id.bt_mext);
        btMext.setOnClickListener(this);
    }
}
