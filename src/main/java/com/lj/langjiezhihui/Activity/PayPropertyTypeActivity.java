/*
 * Fetches the outstanding charges of one category for a room and lists them, opening a charge's
 * detail on tap. The chargetype and room_id extras from the previous screen go into a single
 * zh_getcharge request posted from onCreate. getNetworkData refreshes the shared list from that
 * reply. Replies with any other tag are read as payment replies carrying a qrCodeUrl.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lj.langjiezhihui.Adapter.PayPropertyTypeAdapter;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.Bean.PayPropertyTypeBean;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.JsonProperty;
import com.qth.basemodule.tool.http.OkHttpEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PayPropertyTypeActivity extends BaseBaijuyiActivity {
    private ListView listView;
    private PayPropertyTypeAdapter adapter;
    private ArrayList<PayPropertyTypeBean> list = new ArrayList<>();
    /**
     * Set from the "chargetype" extra; getStringExtra yields null if the caller omitted it.
     */
    String chargetype = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_property_type);
        this.chargetype = getIntent().getStringExtra("chargetype");
        initView();
        setTitleLayout("缴费");
        adapter = new PayPropertyTypeAdapter(context, list);
        listView.setAdapter(adapter);

        setEmptyView(listView);

        // Overwrites the inherited room_id so the request and the detail screen both use the room
        // passed in.
        room_id = getIntent().getStringExtra("room_id");

        showPopDialog();
        Map<String, String> params = new HashMap<>();
        params.put("tockenid", uid);
        params.put("roomid", room_id);
        params.put("chargetype", chargetype);
        OkHttpEngine.getInstance().postAsynHttp(callback, "zh_getcharge", Api_Baijuyi_Url.zh_getcharge, Api_Baijuyi_Url.postParams(params));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen receives both the charge bean and room_id, which it needs for
                // its payment request.
                startActivity(new Intent(context, PayPropertyTypeContentActivity.class).putExtra("list", list.get(position)).putExtra("room_id", room_id));
            }
        });
    }

    @Override
    public void getNetworkData(String getType, String message, int code) {
        if (getType.equals("zh_getcharge")) {
            // The list is cleared before the status check, so after a non-200 reply it holds no
            // charges.
            list.clear();
            if (code == 200) {
                list.addAll(JsonProperty.parseList(message, PayPropertyTypeBean.class));
                adapter.notifyDataSetChanged();
            } else {
                showToast("");
            }
        } else {
            // This class posts only zh_getcharge, so this branch runs for replies tagged
            // otherwise. A 200 reply's qrCodeUrl is opened in MyWebviewActivity with type 3.
            if (code == 200) {
                String url = JsonProperty.parseJSONObjectData(message).getString("qrCodeUrl");
                Intent intent = new Intent(context, MyWebviewActivity.class);
                intent.putExtra("title", "缴费");
                intent.putExtra("type", 3);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
    }

    private void initView() {
        listView = findViewById(R.id.listView);
    }
}
