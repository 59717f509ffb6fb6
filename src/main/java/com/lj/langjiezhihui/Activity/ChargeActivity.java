/*
 * Lists the sockets ("lines") of a charging device whose number arrives as the "topics" extra, and
 * lets the user choose a free one. onResume re-queries the qrcode endpoint with that number, so
 * the list refreshes each time the screen returns to the front. getNetworkData takes the device
 * name and a socket array from the reply and turns the array into ChargeBean rows. Tapping a row
 * with status "0" opens ChargeContenActivity with the number and a 1-based channel. A non-200
 * reply shows the server message and closes the screen after 2.5 seconds.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lj.langjiezhihui.Adapter.ChargeAdapter;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.Bean.ChargeBean;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.JsonProperty;
import com.lj.langjiezhihui.Utils.OkHttpNet;

import java.util.ArrayList;
import java.util.Map;

public class ChargeActivity extends BaseBaijuyiActivity {
    /**
     * Device number from the launching intent, shown in the header and sent as "number" on every
     * query.
     */
    String topics="";
    String name="";
    private ListView listView;
    private TextView tvName,tvTopic;
    private ChargeAdapter adapter;
    private ArrayList<ChargeBean> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        setTitleLayout("选择线路");
        initView();
        adapter = new ChargeAdapter(context,list);
        listView.setAdapter(adapter);
        topics = getIntent().getStringExtra("topics");
        tvTopic.setText("编号："+topics);
    }
    @Override
    protected void onResume() {
        super.onResume();
        Map<String,String> map = Api_Baijuyi_Url.getMap();
        map.put("number",topics);
        // The same fixed key value goes with the number on each query.
        map.put("key","2018998");
        showPopDialog();
        OkHttpNet.getInstance().getAsynHttp(callback,"qrcode",Api_Baijuyi_Url.qrcode+Api_Baijuyi_Url.getParams(map));
    }

    private void initView() {
        listView = findViewById(R.id.my_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only status "0" is selectable, and any other status shows the in-use toast.
                if (list.get(position).getStatus().equals("0")){
                    Intent intent = new Intent(context,ChargeContenActivity.class);
                    intent.putExtra("topics", topics);
                    // The channel is the 1-based row position, e.g. the third row (position 2)
                    // sends channel 3.
                    intent.putExtra("channel", position+1);
                    startActivity(intent);
                }else{
                    showToast("线路已被使用");
                }

            }
        });
        tvName = findViewById(R.id.tv_name);
        tvTopic = findViewById(R.id.tv_topic);
    }

    @Override
    public void getNetworkData(String tag, String networkData, int code) {
        super.getNetworkData(tag, networkData, code);
        // Cleared before the code check, so every reply replaces rather than appends to the rows.
        list.clear();
        if (code == 200) {
            // Reads the "socket" string from the first element of the "data" array. A reply
            // without that array or element throws here.
            String data = JSONObject.parseObject(networkData).getJSONArray("data").getJSONObject(0).getString("socket");
            name= JsonProperty.parseJSONObject(networkData).getString("name");
            tvName.setText("名称："+name);
            list.addAll(JSONArray.parseArray(data,ChargeBean.class));
            // When there are at least ten sockets, the tenth row (index 9) has its channel forced
            // to "10".
            if (list.size() > 9) list.get(9).setChannel("10");
            adapter.notifyDataSetChanged();
        }else{
            showToast(JSON.parseObject(networkData).getString("message"));
            // The screen stays open for 2500 ms after the toast and then finishes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },2500);
        }
    }
}
