/*
 * Screen that binds the logged-in user to a residential compound. The user picks a compound in
 * CompanyActivity, enters a name and a building/room remark, and submits a bind request. On start
 * it pre-fills the name from the stored "name" preference and requests account info. The reply
 * then refreshes that stored name. Both replies reach getNetworkData and are told apart by tag:
 * "bind" shows the server message and closes the screen on code 200. Any other tag is handled as
 * the account reply. A bind cannot be sent until the picker has returned a compound id.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.flyco.roundview.RoundTextView;
import com.lj.langjiezhihui.Adapter.CompanyAdapter;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.JsonProperty;
import com.lj.langjiezhihui.Utils.OkHttpNet;
import com.qth.basemodule.bean.BaseBean;
import com.qth.basemodule.tool.BaseTools;
import com.qth.basemodule.tool.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddCompanyActivity extends BaseBaijuyiActivity implements View.OnClickListener {
    private LinearLayout llTourist;
    private EditText edName;
    private TextView tvTourist,tvName;
    private EditText edBz;
    private RoundTextView tvCancellation;
    private ListView listView;
    /**
     * Name sent with the bind. It starts from the stored preference and is replaced by the typed
     * text when it is empty or numeric.
     */
    private String name;
    /**
     * Set only from the picker result, and the bind button refuses to proceed while it is empty.
     */
    private String company_id;
    private String company_name;
    ArrayList<BaseBean> list = new ArrayList<>();
    CompanyAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_company1);
        initView();
        setTitleLayout("绑定小区");
        name= (String) SharedPreferencesHelper.get(context, "name", "");
        // A purely numeric stored value such as "12345" is not shown in the field, so the user
        // must type a real name.
        if(!BaseTools.isNumeric(name)){
            edName.setText(name);
        }
        // Runs on every creation, so the stored name is refreshed from the server even when the
        // user never submits.
        getAccout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent is taken, whatever the requestCode or resultCode. Backing out
        // without data keeps the previous selection.
        if(data!=null){
            company_id = data.getStringExtra("company_id");
            company_name = data.getStringExtra("name");
            tvTourist.setText(company_name);
        }
    }

    /**
     * 获取账户信息
     */
    private void getAccout() {
        showPopDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        // Tagged "getaccount", which falls into the non-"bind" branch of getNetworkData.
        OkHttpNet.getInstance().getAsynHttp(callback, "getaccount", Api_Baijuyi_Url.account + Api_Baijuyi_Url.getParams(map));
    }

    @Override
    public void getNetworkData(String tag, String networkData, int code) {
        super.getNetworkData(tag, networkData, code);
        // Only "bind" is matched explicitly, so every other tag is parsed as an account reply with
        // a "name" field.
        if(tag.equals("bind")){
            if(code == 200){
                showToast(JSON.parseObject(networkData).getString("message"));
                finish();
            }else{
                showToast(JSON.parseObject(networkData).getString("message"));
            }
        }else{
            // Non-200 account replies are ignored, and the previously stored name stays in place.
            if(code==200){
                name = JsonProperty.parseJSONObject(networkData).getString("name");
                SharedPreferencesHelper.put(context, "name", name);
            }
        }
    }

    private void initView() {

        llTourist = findViewById(R.id.ll_tourist);
        llTourist.setOnClickListener(this);
        edName = findViewById(R.id.ed_name);
        tvName = findViewById(R.id.tv_name);
        tvCancellation = findViewById(R.id.tv_cancellation);
        tvCancellation.setOnClickListener(this);
        tvName.setOnClickListener(this);
        tvTourist = findViewById(R.id.tv_tourist);
        edBz = findViewById(R.id.ed_bz);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_cancellation:
                if(isEmpty(company_id)){
                    showToast("选择小区");
                    return;
                }
                // Reuses the stored name when it is a real one. Otherwise it uses the typed text,
                // e.g. stored "12345" gives way to what is in edName.
                if(isEmpty(name) || BaseTools.isNumeric(name)){
                    name = edName.getText().toString().trim();
                }
                if(isEmpty(name)){
                    showToast("请输入姓名");
                    return;
                }
                String remark = edBz.getText().toString().trim();
                // Each check shows its toast and returns before any request is built, so only
                // complete input reaches the server.
                if(isEmpty(remark)){
                    showToast("请输入楼栋房号");
                    return;
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", uid);
                map.put("company_id", company_id);
                map.put("name", name);
                map.put("remark", remark);
                // Sent as a GET with URL-encoded query values. The reply comes back tagged "bind".
                OkHttpNet.getInstance().getAsynHttp(callback, "bind", Api_Baijuyi_Url.bind + Api_Baijuyi_Url.getParams(map));

                break;
            case R.id.ll_tourist:
                // Request code 1001 is not checked in onActivityResult, so any result with data is
                // treated as a compound pick.
                startActivityForResult(new Intent(context,CompanyActivity.class),1001);
                break;
            case R.id.tv_name:
                // The name label is not editable here, and tapping it only shows where to change
                // it.
                showToast("请前往个人资料进行修改");

                break;
        }
    }
}
