/*
 * Logs the user in with account and password and stores the returned session fields in
 * SharedPreferences. On the login button, onClick checks both fields, hashes the password with
 * md5, adds an OS and app-version string, and sends a GET to the login endpoint. On a 200 reply,
 * getNetworkData saves the id, uid, video token, hashed password, account and profile fields, sets
 * isLogin, and opens MainActivity. The other buttons open the forgot-password or register screens,
 * or hide the keyboard when the background is tapped.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.flyco.roundview.RoundTextView;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.MainActivity;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.JsonProperty;
import com.lj.langjiezhihui.Utils.OkHttpNet;
import com.qth.basemodule.tool.BaseTools;
import com.qth.basemodule.tool.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseBaijuyiActivity implements View.OnClickListener {

    private EditText edAccount;
    private EditText edPassword;
    private RoundTextView tvLogin;
    private TextView tvForget;
    private RoundTextView tvRegister;
    private LinearLayout linearLogin;

    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // ADJUST_PAN keeps the layout size fixed and pans the window, so the focused field stays
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_login);
        initView();
        setTitleLayout("登陆");
        type = getIntent().getIntExtra("type", 0);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_login:
                // Stored in the field declared further down, not in a local, because
                // getNetworkData saves it after the reply arrives.
                account = edAccount.getText().toString().trim();
                String password = edPassword.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    showToast("请输入账号！");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码！");
                    return;
                }
                // Starts empty so login still proceeds if getVersion throws; os is then sent as an
                // empty string.
                String osInfo = "";
                try {
                    // For release R and app version V this gives "androidR--V".
                    osInfo = ("android" + Build.VERSION.RELEASE + "--" + BaseTools.getVersion(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                showPopDialog();
                Map<String, String> params = new HashMap<>();
                params.put("account", account);
                // The request carries only the md5 of the password; the typed password is not put
                // in the parameters.
                params.put("password", BaseTools.md5(password));
                params.put("os", osInfo);
                // Uses OkHttpNet rather than OkHttpEngine; the reply is tagged "accounts".
                OkHttpNet.getInstance().getAsynHttp(callback, "accounts", Api_Baijuyi_Url.login+Api_Baijuyi_Url.getParams(params));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.linear_login:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when the input method reports an active view.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(linearLogin.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }

    }

    /**
     * Written in onClick before the request and read in getNetworkData when storing the session.
     */
    String account;

    @Override
    public void getNetworkData(String tag, String response, int code) {
        if (code == 200) {
            JSONObject jsonObject = JsonProperty.parseJSONObject(response);
            String id = jsonObject.getString("id");
            // This local hides the inherited uid field; only the preference is written here.
            String uid = jsonObject.getString("uid");
            String vedio_token = jsonObject.getString("vedio_token");

            SharedPreferencesHelper.put(context, "vedio_token", vedio_token);
            SharedPreferencesHelper.put(context, "account_id", id);
            SharedPreferencesHelper.put(context, "uid", uid);
            // The password is read from the field again at reply time and hashed again; it matches
            // what was sent unless the text changed in between.
            SharedPreferencesHelper.put(context, "paw", BaseTools.md5(edPassword.getText().toString().trim()));
            SharedPreferencesHelper.put(context, "account", account);
            SharedPreferencesHelper.put(context, "nick", jsonObject.getString("nick"));
            SharedPreferencesHelper.put(context, "name", jsonObject.getString("name"));
            SharedPreferencesHelper.put(context, "avatar", jsonObject.getString("avatar"));

            showToast("登录成功！");
            // isLogin is written after all the session fields above it.
            SharedPreferencesHelper.put(context, "isLogin", true);
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP removes any activities above an existing MainActivity in the task; finish
            // then removes this login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            showToast(JSONObject.parseObject(response).getString("message"));
        }
    }

    private void initView() {
        edAccount = findViewById(R.id.ed_account);
        edPassword = findViewById(R.id.ed_password);
        tvLogin = findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);
        tvForget = findViewById(R.id.tv_forget);
        tvForget.setOnClickListener(this);
        tvRegister = findViewById(R.id.tv_register);
        tvRegister.setOnClickListener(this);
        linearLogin = findViewById(R.id.linear_login);
        linearLogin.setOnClickListener(this);
    }
}
