/*
 * Shows one outstanding charge with its total and starts its payment. onCreate reads the charge
 * bean and room_id from the intent and renders the bean as label/value rows, as the record detail
 * screen does. Tapping the pay button opens a confirmation dialog, and confirming posts a
 * post_zhpayment request. getNetworkData then opens the qrCodeUrl from a 200 reply in
 * PayWebviewActivity. The bean and room_id must stay set from onCreate, since the payment request
 * reads both when the dialog is confirmed.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.Bean.PayPropertyTypeBean;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.JsonProperty;
import com.qth.basemodule.adapter.MyBaseAdapter;
import com.qth.basemodule.bean.BaseBean;
import com.qth.basemodule.tool.http.OkHttpEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayPropertyTypeContentActivity extends BaseBaijuyiActivity implements View.OnClickListener {

    private ListView listView;
    private TextView tvPrise, tvPay, tvTypeName;
    private PropertyFeeContentAdapter adapter;
    private List<BaseBean> list = new ArrayList<>();
    /**
     * Charge received under the "list" extra; its id identifies the charge in the payment request.
     */
    private PayPropertyTypeBean bean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_type_content);
        setTitleLayout("详情");
        bean = (PayPropertyTypeBean) getIntent().getSerializableExtra("list");
        // Stored in the inherited field so the dialog's listener can send it as roomid.
        room_id = getIntent().getStringExtra("room_id");
        initView();
        tvTypeName.setText(bean.getChargeStandardname());
        // Total framed by currency markers, e.g. a total of 120.5 displays as "¥120.5元".
        tvPrise.setText("¥" + bean.getTotal() + "元");
        list.add(new BaseBean("小区", bean.getAreaName()));
        list.add(new BaseBean("楼栋", bean.getLymc()));
        list.add(new BaseBean("房号", bean.getHouseNumber()));
        list.add(new BaseBean("开始时间", bean.getKssj()));
        list.add(new BaseBean("结束时间", bean.getJssj()));
        list.add(new BaseBean("业主姓名", bean.getYzxm()));
        list.add(new BaseBean("建筑面积", bean.getJzmj() + ""));
        list.add(new BaseBean("起数", bean.getQs()));
        list.add(new BaseBean("止数", bean.getZs()));
        list.add(new BaseBean("单价", bean.getPrice() + ""));
        list.add(new BaseBean("总价", bean.getTotal() + ""));

        adapter = new PropertyFeeContentAdapter(context, list);
        listView.setAdapter(adapter);

    }

    private void initView() {
        listView = findViewById(R.id.listView);
        tvPrise = findViewById(R.id.tv_prise);
        tvPay = findViewById(R.id.tv_pay);
        // Only the pay button is wired to onClick; the other views are display-only.
        tvPay.setOnClickListener(this);
        tvTypeName = findViewById(R.id.tv_typeName);
    }

    @Override
    public void getNetworkData(String getType, String message, int code) {
        // Only the payment reply is handled, and a non-200 reply opens nothing.
        if (getType.equals("post_zhpayment")) {
            if (code == 200) {
                // The payment URL is read from qrCodeUrl in the object returned by
                // parseJSONObjectData.
                String url = JsonProperty.parseJSONObjectData(message).getString("qrCodeUrl");
                Intent intent = new Intent(context, PayWebviewActivity.class);
                intent.putExtra("title", "支付宝缴费");
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                // The single action button sits at position 0 and cancel reports a different
                // position, so only the confirm button sends the request.
                new AlertView("提示", "将会跳转支付宝支付", "取消",
                        new String[]{"去支付"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            showPopDialog();
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("tockenid", uid);
                            map.put("roomid", room_id);
                            // Appending "" sends the id as a string whatever its type.
                            map.put("chargeid", bean.getId() + "");
                            // paytype is always the fixed value "01" from this screen.
                            map.put("paytype", "01");
                            // Includes this device's JPush registration ID with the payment
                            // request.
                            map.put("regid", JPushInterface.getRegistrationID(getApplicationContext()));
                            OkHttpEngine.getInstance().postAsynHttp(callback, "post_zhpayment", Api_Baijuyi_Url.post_zhpayment, Api_Baijuyi_Url.postParams(map));
                        }
                    }
                }).setCancelable(true).show();
                break;
        }

    }

    /**
     * Same row rendering as the record detail screen: one fresh item_type_content row per
     * label/value pair, with tvName and tvContent rebound on each call.
     */
    class PropertyFeeContentAdapter extends MyBaseAdapter<BaseBean> {

        TextView tvName, tvContent;

        public PropertyFeeContentAdapter(Context context, List<BaseBean> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.item_type_content, null);
            tvName = convertView.findViewById(R.id.tv_name);
            tvContent = convertView.findViewById(R.id.tv_content);
            tvName.setText(list.get(position).getName());
            tvContent.setText(list.get(position).getContent());
            return convertView;
        }
    }
}
