/*
 * Password change screen. It checks three inputs, MD5-hashes the old and new passwords, and sends
 * them with the stored uid as a GET request tagged "update_passwords". The reply goes to this
 * activity's own ResultCallback field, which hides the loading dialog on both error and response.
 * On code 200 it clears the stored login flag and closes the screen; any other code shows the
 * server's message. A body that cannot be read as JSON with an integer "code" ends in a generic
 * network-error toast.
 */
package com.lj.langjiezhihui.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.OkHttpNet;
import com.qth.basemodule.tool.BaseTools;
import com.qth.basemodule.tool.SharedPreferencesHelper;
import com.qth.basemodule.tool.http.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangePswActivity extends BaseBaijuyiActivity implements View.OnClickListener {
    private EditText edOld,edNew1,edNew2;
    private Button btNext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepsw);
        initView();
        setTitleLayout("修改密码");
    }

    @Override
    public void onClick(View view) {
        // bt_next submits, and left_img closes the screen when clicks from it reach this listener.
        switch (view.getId()){
            case R.id.bt_next:
                String old = edOld.getText().toString().trim();
                String n1 = edNew1.getText().toString().trim();
                String n2 = edNew2.getText().toString().trim();
                // Checks run in order and stop at the first failure, so a request is only sent
                // once all three fields are filled and match.
                if(TextUtils.isEmpty(old)){
                    showToast("请输入旧密码");
                    return;
                }
                if(TextUtils.isEmpty(n1)){
                    showToast("请输入新密码");
                    return;
                }
                if(TextUtils.isEmpty(n2)){
                    showToast("请再次输入新密码");
                    return;
                }
                // Compared after trim, so "abc " and "abc" count as equal and the trimmed value is
                // what gets hashed.
                if(!n1.equals(n2)){
                    showToast("两次输入密码不一致");
                    return;
                }
                // The dialog opened here is closed by endLoading in both callback branches.
                showPopDialog();
                Map<String,String> map = new HashMap<String,String>();
                map.put("uid",uid);
                map.put("old_password", BaseTools.md5(old));
                // n2 is hashed here, but it equals n1 after the check above.
                map.put("new_password",BaseTools.md5(n2));
                OkHttpNet.getInstance().getAsynHttp(callback,"update_passwords",Api_Baijuyi_Url.change_password+Api_Baijuyi_Url.getParams(map));
                break;
            case R.id.left_img:
                finish();
                break;
        }
    }

    private void initView() {
        edOld = findViewById(R.id.ed_old);
        edNew1 = findViewById(R.id.ed_new1);
        edNew2 = findViewById(R.id.ed_new2);
        btNext = findViewById(R.id.bt_next);
        btNext.setOnClickListener(this);
    }
    /**
     * Created with the activity and passed to every request from onClick.
     */
    ResultCallback callback = new ResultCallback() {
        @Override
        public void onError(String tag, Exception exception) {
            Log.e("qth", "接口返回结果:" + "网络请求错误！" + tag);
            endLoading();
        }

        /**
         *
         * @param tag 请求的接口数据
         * @param result 返回的数据
         */
        @Override
        public void onResponse(String tag, String result) {
            endLoading();
            Log.e("qth", "接口名称：" + tag);
            Log.e("qth", "接口返回结果:" + result);
            // Replies with other tags only end the loading state and log.
            if(tag.equals("update_passwords")){
                try{
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 200) {
                        showToast("修改成功");
                        // Clears the stored login flag after a successful change, which fragments
                        // read as isLogin on their next creation.
                        SharedPreferencesHelper.put(ChangePswActivity.this, "isLogin", false);
                        finish();
                    }else{
                        String message = object.getString("message");
                        showToast(message);
                    }
                }catch (Exception e){
                    showToast("网络异常，数据获取失败！");
                }
            }

        }
    };
}
