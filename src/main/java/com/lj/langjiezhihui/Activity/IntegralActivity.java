/*
 * Shows the user's bean balance and one month's bill list, fetched from the balance endpoint for a
 * chosen year and month. onCreate binds the adapter to the shared list and sets year and month to
 * the current month. Both onResume and the month picker call setData, which sends a GET with uid,
 * year and month. The reply arrives later in getNetworkData, which refills the list in place and
 * notifies the adapter. The top-right text opens the recharge screen and passes it the last
 * balance received.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lj.langjiezhihui.Adapter.IntegralAdapter;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.Bean.IntergralBean;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.JsonProperty;
import com.qth.basemodule.tool.BaseTools;
import com.qth.basemodule.tool.http.OkHttpEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralActivity extends BaseBaijuyiActivity implements View.OnClickListener {

    private ListView listView;

    IntegralAdapter adapter;
    /**
     * The adapter holds this same list instance, so replies clear and refill it rather than
     * replacing it; assigning a new list here would leave the adapter showing old rows.
     */
    List<IntergralBean> list = new ArrayList<>();
    /**
     * Kept as strings formatted "yyyy" and "MM". "MM" pads with a zero, so the third month is sent
     * as "03".
     */
    String year,month;
    /**
     * Null until the first successful reply; until then the buy screen receives a null extra.
     */
    String balance;
    private TextView tvTotle;
    private TextView tvTime;
    private TextView tvSr;
    private TextView tvZc;
    private LinearLayout llTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        setTitleLayout("我的金豆");
        rightTv.setText("购买");
        rightTv.setVisibility(View.VISIBLE);
        initView();
        adapter = new IntegralAdapter(context, list);
        listView.setAdapter(adapter);
        setEmptyView(listView);

        // Year, month and the label all come from the same instant, so they always agree.
        String currentMils = System.currentTimeMillis()+"";
        year = BaseTools.getStrTime(currentMils, "yyyy");
        month = BaseTools.getStrTime(currentMils, "MM");
        tvTime.setText(BaseTools.getStrTime(currentMils, "yyyy-MM"));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate makes the balance reload when the user comes
        // back from the recharge screen. It also performs the first load, after onCreate has set
        // year and month.
        setData();
    }

    private void setData() {
        showPopDialog();
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("year", year);
        params.put("month", month);
        // The reply comes back asynchronously, tagged "balance", through the inherited callback
        // into getNetworkData.
        OkHttpEngine.getInstance().getAsynHttp(callback, "balance", Api_Baijuyi_Url.balance+Api_Baijuyi_Url.getParams(params));
    }

    @Override
    public void getNetworkData(String tag, String response, int code) {
        if (code == 200) {
            balance = JsonProperty.parseJSONObject(response).getString("balance");
            tvTotle.setText(balance);
            // The list is cleared before the "income" check, so a reply without that key shows an
            // empty list. The income and expenditure labels keep their previous text.
            list.clear();
            if (JsonProperty.parseJSONObject(response).containsKey("income")){

                tvSr.setText("收入："+JsonProperty.parseJSONObject(response).getString("income"));
                tvZc.setText("支出："+JsonProperty.parseJSONObject(response).getString("expenditure"));
                // "bill" is a JSON array string parsed into beans and appended to the now-empty
                // list.
                list.addAll(JSON.parseArray(JsonProperty.parseJSONObject(response).getString("bill"), IntergralBean.class));
            }

            adapter.notifyDataSetChanged();
        }else{
            showToast(JSON.parseObject(response).getString("message"));
        }
    }

    private void initView() {
        tvTotle = findViewById(R.id.tv_totle);
        tvTime = findViewById(R.id.tv_time);
        tvSr = findViewById(R.id.tv_sr);
        tvZc = findViewById(R.id.tv_zc);
        listView = findViewById(R.id.listView);
        llTime = findViewById(R.id.ll_time);
        llTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.right_tv:
                startActivity(new Intent(context,IntergralRechargeActivity.class).putExtra("balance",balance));
                break;
            case R.id.ll_time:
                new TimePickerDialog.Builder()
                        .setType(Type.YEAR_MONTH)
                        .setTitleStringId("选择时间")
                        .setThemeColor(getResources().getColor(R.color.main_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.main_color))
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                // The picked instant sets year and month before setData runs,
                                // because setData reads these fields when it builds the request.
                                year = BaseTools.getStrTime(millseconds + "", "yyyy");
                                month = BaseTools.getStrTime(millseconds + "", "MM");
                                tvTime.setText(BaseTools.getStrTime(millseconds+"","yyyy-MM"));
                                setData();
                            }
                        })
                        .build()
                        .show(getSupportFragmentManager(), "all");
                break;
        }
    }
}
