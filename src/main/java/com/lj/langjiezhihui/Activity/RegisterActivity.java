/*
 * Registers an account by phone number, password and SMS verification code over HTTP GET, and runs
 * a 60-second resend countdown on the code button. onClick checks the fields and sends either a
 * "sendsms" or a "registers" request. Both requests share one ResultCallback, which branches on
 * the tag. A successful SMS response starts the countdown through sendMsg, which posts a delayed
 * message to a Handler once per second until time reaches zero; onDestroy clears any messages
 * still pending. A successful registration closes this screen so the user goes back to logging in.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.roundview.RoundTextView;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.MainActivity;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.OkHttpNet;
import com.qth.basemodule.base.BaseActivity;
import com.qth.basemodule.tool.BaseTools;
import com.qth.basemodule.tool.http.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{


    private RelativeLayout rlAll;
    private ImageView imgTitle;
    private EditText edAccount;
    private EditText edPassword;
    private RoundTextView btLogin;
    private RoundTextView btSms;
    private LinearLayout llCode;
    private RoundTextView btRegister;
    private TextView tvAgreement;
    private RoundTextView btTourist;
    private EditText edCode;
    private EditText edInvitationcode;
    /**
     * Seconds left in the countdown. It is reset to VERIFY_CODE before each new countdown and
     * drops by one per tick.
     */
    private int time = VERIFY_CODE;
    /**
     * True while no countdown is running. A successful sendsms response restarts the countdown
     * only when this is true, so a second success during a countdown does not start a second chain
     * of ticks.
     */
    private boolean isTimeOut=true;
    private Handler mHandler;
    private static final int VERIFY_CODE=60;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        setTitleLayout("注册");
    }

    /**
     * Starts the countdown: it disables the button and shows the first tick at once. Worked trace
     * from time 60: the label reads 59 straight away. Each handled message reschedules itself and
     * counts down, so the message that handles time 1 shows 0. The next message, about 60 seconds
     * after the start, takes the else branch and resets the button.
     */
    private void sendMsg() {
        isTimeOut = false;
        btSms.setClickable(false);
        // The Handler is created lazily once and then reused by every later countdown.
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (time > 0) {
                        // Rescheduling before decrementing keeps exactly one message in flight
                        // each second while time is above zero.
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                        time--;
                        btSms.setText("获取验证码\r\n(" + time + "秒)");
                    } else {
                        // At zero the code restores the label, makes the button clickable again
                        // and marks the countdown finished, so the next successful SMS response
                        // can restart it.
                        btSms.setText("重取验证码\r");
                        btSms.setClickable(true);
                        isTimeOut = true;
                    }
                }
            };
        }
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
            // Dropping every pending message ends the tick chain, so the handler stops updating
            // the button after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            //登录
            case R.id.bt_login:
                finish();
                break;
            //注册
            case R.id.bt_register:
                // The fields are trimmed and checked in the order account, password, code. The
                // first empty one shows a toast and returns before any request is sent.
                String Account = edAccount.getText().toString().trim();
                String Password = edPassword.getText().toString().trim();
                String Code = edCode.getText().toString().trim();
                if (TextUtils.isEmpty(Account)) {
                    showToast("请输入账号！");
                    return;
                }
                if (TextUtils.isEmpty(Password)) {
                    showToast("请输入密码！");
                    return;
                }
                if (TextUtils.isEmpty(Code)) {
                    showToast("请输入验证码！");
                    return;
                }
                showPopDialog();
                Map<String, String> map = new HashMap<>();
                map.put("account", Account);
                // The password is sent as its MD5 digest from BaseTools.md5, not as typed. All
                // parameters go into the query string of a GET request.
                map.put("password", BaseTools.md5(Password));
                map.put("code", Code);
                // The tag "registers" is how the shared callback tells this response apart from
                // the SMS one.
                OkHttpNet.getInstance().getAsynHttp(callback, "registers", Api_Baijuyi_Url.registers + Api_Baijuyi_Url.getParams(map));
                break;
            //发送验证码
            case R.id.bt_sms:
                // The account field doubles as the phone number, so sending a code needs only that
                // field to be filled in.
                String phone = edAccount.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入账号！");
                    return;
                }
                showPopDialog();
                map = new HashMap<>();
                map.put("phone", phone);
                map.put("app", "佰居宜");
                // The tag "sendsms" sends the response to the countdown branch of the callback.
                OkHttpNet.getInstance().getAsynHttp(callback, "sendsms", Api_Baijuyi_Url.smses + Api_Baijuyi_Url.getParams(map));
                break;
            //游客登录
            case R.id.bt_tourist:
                // Guest entry opens MainActivity without calling finish, so this screen stays on
                // the back stack.
                startActivity(new Intent(this,MainActivity.class));
                break;


        }
    }

    /**
     * Shared by the registration and SMS requests. Both onError and onResponse dismiss the loading
     * dialog that showPopDialog opened.
     */
    ResultCallback callback = new ResultCallback() {
        @Override
        public void onError(String msg, Exception e) {
            Log.e("qth", "接口返回结果:" + "网络请求错误！" + msg);
            endLoading();
        }

        @Override
        public void onResponse(String tag, String result) {
            endLoading();
            Log.e("qth", "接口名称：" + tag);
            Log.e("qth", "接口返回结果:" + result);
            // An empty tag or an empty body is treated as a network failure and stops further
            // handling.
            if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(result)) {
                Toast.makeText(RegisterActivity.this, "网络异常，数据获取失败！", Toast.LENGTH_LONG).show();
                return;
            }
            if (tag.equals("registers")) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Server code 200 means success; any other code shows the server's "message"
                    // field. Malformed JSON or a missing field throws and falls through to the
                    // generic toast in the catch.
                    int code = object.getInt("code");
                    if (code == 200) {
                        JSONObject data = object.getJSONObject("data");
                        String name = data.getString("name");
                        showToast("注册成功,请登录");
                        finish();
                    } else {
                        showToast(object.getString("message"));
                    }
                } catch (Exception ex) {
                    showToast("网络异常，数据获取失败！");
                }
            } else if (tag.equals("sendsms")) {
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 200) {
                        showToast(object.getString("message"));
                        // The countdown restarts only if none is running. When it does, time is
                        // reset to the full 60 seconds first.
                        if (isTimeOut) {
                            time = VERIFY_CODE;
                            sendMsg();
                        }
                    } else {
                        showToast(object.getString("message"));
                    }
                } catch (Exception ex) {
                    showToast("网络异常，数据获取失败！");
                }
            }
        }
    };

    /**
     * Only the SMS, register, guest and login buttons get this activity as their click listener.
     * The other views are only looked up.
     */
    private void initView() {
        rlAll = findViewById(R.id.rl_all);
        imgTitle = findViewById(R.id.img_title);
        edAccount = findViewById(R.id.ed_account);
        edCode = findViewById(R.id.ed_code);
        btSms = findViewById(R.id.bt_sms);
        btSms.setOnClickListener(this);
        llCode = findViewById(R.id.ll_code);
        edPassword = findViewById(R.id.ed_password);
        edInvitationcode = findViewById(R.id.ed_invitationcode);
        btRegister = findViewById(R.id.bt_register);
        btRegister.setOnClickListener(this);
        tvAgreement = findViewById(R.id.tv_agreement);
        btTourist = findViewById(R.id.bt_tourist);
        btTourist.setOnClickListener(this);
        btLogin = findViewById(R.id.bt_login);
        btLogin.setOnClickListener(this);
    }
}
