/*
 * Lists the compounds bound to the current user, reloading them from apply_list each time the
 * screen resumes. The title-bar button opens AddCompanyActivity. Because of the resume reload, a
 * binding added there shows up on return. Any non-200 response leaves the list empty.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lj.langjiezhihui.Adapter.DiviceJurisAdapter;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.JsonProperty;
import com.lj.langjiezhihui.Utils.OkHttpNet;
import com.qth.basemodule.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区列表
 */
public class DeviceJurisdictionActivity extends BaseBaijuyiActivity {
    private ListView listView;
    private DiviceJurisAdapter adapter;
    private List<BaseBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_jurisdiction);
        initView();
        setTitleLayout("绑定的小区");
        rightTv.setText("添加绑定");
        rightTv.setVisibility(View.VISIBLE);
        adapter = new DiviceJurisAdapter(context, list);
        listView.setAdapter(adapter);
        setEmptyView(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only once in onCreate, so returning from AddCompanyActivity
        // refreshes the list.
        showPopDialog();
        OkHttpNet.getInstance().getAsynHttp(callback, "apply_list", Api_Baijuyi_Url.apply_list + "uid=" + uid);
    }

    @Override
    public void getNetworkData(String type, String response, int responseCode) {
        super.getNetworkData(type, response, responseCode);
        // The list is cleared before parsing, so a failed request shows the empty view set in
        // onCreate.
        list.clear();
        if (responseCode == 200) {
            list.addAll(JsonProperty.parseList(response, BaseBean.class));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.right_tv){
            startActivity(new Intent(context,AddCompanyActivity.class));
        }
    }

    private void initView() {
        listView = findViewById(R.id.listView);
    }
}
