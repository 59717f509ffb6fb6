/*
 * Lets the user choose which house to pay for and which fee category to view, then hands the
 * chosen room on to the charge and record screens. Tapping the house row posts a room-list
 * request, and its reply comes back through getNetworkData. That method shows the rooms in an
 * action sheet and, on a pick, overwrites the inherited room_id and room_name. Each category row
 * and the record link read room_id at the moment they are tapped, so they carry the latest
 * selection.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.Bean.RoomBean;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.JsonProperty;
import com.lj.langjiezhihui.Utils.OkHttpNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PayPropertyActivity extends BaseBaijuyiActivity implements View.OnClickListener {

    /**
     * Clickable rows: the house selector plus one row per fee category, all routed to onClick
     * below.
     */
    private LinearLayout llHome, llSf, llDf, llWyf, llGtf, llQtf, llQb;
    private TextView tvHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_property);

        initView();
        setTitleLayout("缴费");
        rightTv.setText("缴费记录");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record screen falls back to a stored room id when this extra is empty.
                startActivity(new Intent(context, PayPropertyRecordActivity.class).putExtra("room_id", room_id));
            }
        });
        // Shows the room name inherited from the base activity until the user picks another house.
        tvHome.setText(room_name);
    }

    private void initView() {
        tvHome = findViewById(R.id.tv_home);
        llHome = findViewById(R.id.ll_home);
        llHome.setOnClickListener(this);
        llSf = findViewById(R.id.ll_sf);
        llSf.setOnClickListener(this);
        llDf = findViewById(R.id.ll_df);
        llDf.setOnClickListener(this);
        llWyf = findViewById(R.id.ll_wyf);
        llWyf.setOnClickListener(this);
        llGtf = findViewById(R.id.ll_gtf);
        llGtf.setOnClickListener(this);
        llQtf = findViewById(R.id.ll_qtf);
        llQtf.setOnClickListener(this);
        llQb = findViewById(R.id.ll_qb);
        llQb.setOnClickListener(this);
    }

    //    接收服务器返回的网络数据
    @Override
    public void getNetworkData(String gettype, String message, int code) {
        // gettype is not checked: the only request this class sends is the room list, so any reply
        // with code 200 is parsed as a RoomBean list. Other codes are ignored and no sheet
        // appears.
        if (code == 200) {
            final ArrayList<RoomBean> homeBeen = new ArrayList<>();
            homeBeen.addAll(JsonProperty.parseList(message, RoomBean.class));
            // strings is built parallel to homeBeen, so a sheet position indexes both; e.g. area
            // "A" with house "101" gives the entry "A101".
            String[] strings = new String[homeBeen.size()];
            for (int i = 0; i < homeBeen.size(); i++) {
                strings[i] = homeBeen.get(i).getAreaName() + homeBeen.get(i).getHouseNumber();
            }
            new AlertView("选择您的房屋", null, "取消", null, strings, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // The cancel button reports -1, which leaves room_id and room_name unchanged.
                    if (position != -1) {
                        tvHome.setText(homeBeen.get(position).getAreaName() + homeBeen.get(position).getHouseNumber());
                        // Only the fields change here; the category rows pick up the new room_id
                        // on their next tap.
                        room_id = homeBeen.get(position).getId();
                        room_name = homeBeen.get(position).getAreaName() + homeBeen.get(position).getHouseNumber();
                    }
                }
            }).setCancelable(true).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Passes the click to the base activity first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_home:
                // Posts the room-list request tagged "zh_getdata"; the reply is handled
                // asynchronously by getNetworkData, not here.
                Map<String, String> params = new HashMap<>();
                params.put("gettype", "get_roomlist");
                params.put("tockenid", uid);
                OkHttpNet.getInstance().postAsynHttp(callback, Api_Baijuyi_Url.zh_getroominfo, Api_Baijuyi_Url.postParams(params), "zh_getdata");
                break;
            // Each category row opens the same charge list screen, differing only in the
            // chargetype it passes (water, power, property, pool, other or all).
            case R.id.ll_sf:
                startActivity(new Intent(context, PayPropertyTypeActivity.class).putExtra("chargetype", "water").putExtra("room_id", room_id));
                break;
            case R.id.ll_df:
                startActivity(new Intent(context, PayPropertyTypeActivity.class).putExtra("chargetype", "power").putExtra("room_id", room_id));
                break;
            case R.id.ll_wyf:
                startActivity(new Intent(context, PayPropertyTypeActivity.class).putExtra("chargetype", "property").putExtra("room_id", room_id));
                break;
            case R.id.ll_gtf:
                startActivity(new Intent(context, PayPropertyTypeActivity.class).putExtra("chargetype", "pool").putExtra("room_id", room_id));
                break;
            case R.id.ll_qtf:
                startActivity(new Intent(context, PayPropertyTypeActivity.class).putExtra("chargetype", "other").putExtra("room_id", room_id));
                break;
            case R.id.ll_qb:
                startActivity(new Intent(context, PayPropertyTypeActivity.class).putExtra("chargetype", "all").putExtra("room_id", room_id));
                break;
        }
    }


}
