/*
 * Shows the current room's notices, loaded by pull-to-refresh, and opens each one in
 * MyWebviewActivity. onCreate binds the adapter to the shared list and starts an auto refresh,
 * whose listener calls getData. getNetworkData then clears the list and refills it from the reply.
 * Load-more is turned off, so each refresh fetches the whole list again.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lj.langjiezhihui.Adapter.NoticeAdapter;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.Bean.NoticeBean;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.JsonProperty;
import com.lj.langjiezhihui.Utils.OkHttpNet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeActivity extends BaseBaijuyiActivity {

    private ListView listView;
    private SmartRefreshLayout refreshLayout;

    private NoticeAdapter adapter;
    List<NoticeBean> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        initView();
        setTitleLayout("公告");
        adapter = new NoticeAdapter(context, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No "type" extra is set, so MyWebviewActivity falls back to 0 and loads the URL.
                // "id=" plus the notice id is appended directly to get_notice.
                startActivity(new Intent(context,MyWebviewActivity.class).
                        putExtra("title","公告").putExtra("url",Api_Baijuyi_Url.get_notice+"id="+list.get(position).getId()));
            }
        });
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 from a screen started from here reloads the list.
        if (resultCode==1){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void getNetworkData(String tag, String response, int code) {
        super.getNetworkData(tag, response, code);
        // The list is cleared and the adapter notified before the code is checked, so a failed
        // reply leaves the list empty. finishRefresh stops the spinner in both cases.
        list.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        if (code==200){
            list.addAll(JsonProperty.parseList(response,NoticeBean.class));

            adapter.notifyDataSetChanged();
        }else{
            // Errors from this endpoint are read from "msg", not "message" as in the other
            // screens.
            showToast(JSON.parseObject(response).getString("msg"));
        }
    }

    @Override
    public void onNetError(String error) {
        super.onNetError(error);
        // Passing false marks the refresh as failed; the list keeps whatever it showed before.
        refreshLayout.finishRefresh(false);
    }

    public void getData(){
        Map<String,String> params = new HashMap<>();
        // The "tockenid" key carries uid, and room_id is inherited from the base class.
        params.put("tockenid",uid);
        params.put("roomid",room_id);
        // With OkHttpNet.postAsynHttp the tag "announcements" is the last argument; OkHttpEngine
        // takes the tag second.
        OkHttpNet.getInstance().postAsynHttp(callback,Api_Baijuyi_Url.zhget_notice, Api_Baijuyi_Url.postParams(params),"announcements");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void initView() {
        listView = findViewById(R.id.listView);
        refreshLayout = findViewById(R.id.refreshLayout);
    }
}
