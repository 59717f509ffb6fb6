/*
 * Lists the payment records for one room and opens a record's detail on tap. The room id comes
 * from the intent or, if that is empty, from the stored "room_id" preference. A single request
 * tagged get_paymentrecords is posted from onCreate, and getNetworkData fills the list that the
 * adapter was built on.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lj.langjiezhihui.Adapter.PayPropertyRecordAdapter;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.Bean.PayPropertyRecordBean;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.JsonProperty;
import com.qth.basemodule.tool.SharedPreferencesHelper;
import com.qth.basemodule.tool.http.OkHttpEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PayPropertyRecordActivity extends BaseBaijuyiActivity {

    private ListView listView;
    private PayPropertyRecordAdapter adapter;
    /**
     * The same list instance is shared with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<PayPropertyRecordBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_property_record);
        setTitleLayout("缴费记录");
        initView();
        setEmptyView(listView);
        adapter = new PayPropertyRecordAdapter(context, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the whole record bean to the detail screen, which reads it back with
                // getSerializableExtra.
                startActivity(new Intent(context, PayPropertyRecordContentActivity.class).putExtra("list", list.get(position)));
            }
        });

        String room_id = getIntent().getStringExtra("room_id");
        // An empty or missing extra falls back to the stored room id, which defaults to an empty
        // string when none is stored.
        if (isEmpty(room_id)) {
            room_id = (String) SharedPreferencesHelper.get(context, "room_id", "");
        }

        showPopDialog();
        Map<String, String> map = new HashMap<>();
        map.put("tockenid", uid);
        map.put("roomid", room_id);
        OkHttpEngine.getInstance().postAsynHttp(callback, "get_paymentrecords", Api_Baijuyi_Url.get_paymentrecords, Api_Baijuyi_Url.postParams(map));
    }

    private void initView() {
        listView = findViewById(R.id.listView);
    }


    @Override
    public void getNetworkData(String getType, String message, int code) {
        if (getType.equals("get_paymentrecords")) {
            // Old records are dropped before the status check; the adapter is notified only after
            // a 200 reply.
            list.clear();
            if (code == 200) {
                list.addAll(JsonProperty.parseList(message, PayPropertyRecordBean.class));
                adapter.notifyDataSetChanged();
            }
        }
    }

}
