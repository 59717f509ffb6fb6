/*
 * Lets the user enter how many beans to buy and starts an Alipay payment for them. The balance
 * extra from IntegralActivity is shown in tvPrise. The pay button checks that the input is not
 * empty, asks for confirmation in an AlertView, then posts to memberpay. On a 200 reply,
 * getNetworkData opens PayWebviewActivity with the returned "info" URL and closes this screen.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.flyco.roundview.RoundTextView;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.JsonProperty;
import com.qth.basemodule.tool.http.OkHttpEngine;

import java.util.HashMap;
import java.util.Map;

public class IntergralRechargeActivity extends BaseBaijuyiActivity implements View.OnClickListener {

    private EditText edMoney;
    private RoundTextView rtvPay;
    private TextView tvPrise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intergral_recharge);
        setTitleLayout("购买金豆");
        initView();
        // If the opener had no balance yet this extra is null, and setText(null) shows empty text.
        tvPrise.setText(getIntent().getStringExtra("balance"));
    }

    private void initView() {
        tvPrise = findViewById(R.id.tv_prise);
        edMoney = findViewById(R.id.ed_money);
        rtvPay = findViewById(R.id.rtv_pay);
        rtvPay.setOnClickListener(this);
    }

    @Override
    public void getNetworkData(String tag, String response, int code) {
        super.getNetworkData(tag, response, code);
        if (code == 200) {
            startActivity(new Intent(context, PayWebviewActivity.class).putExtra("title", "支付宝缴费").putExtra("url", JsonProperty.parseJSONObject(response).getString("info")));
            // Finishing here means going back from the payment page lands on IntegralActivity,
            // whose onResume reloads the balance.
            finish();
        } else {
            showToast(JSON.parseObject(response).getString("message"));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rtv_pay) {
            // Only emptiness is checked; the text is not parsed as a number and is sent exactly as
            // typed.
            if (isEmpty(edMoney.getText().toString())) {
                showToast("请输入购买数量");
                return;
            }

            new AlertView("提示", "将会跳转支付宝支付", "取消", new String[]{"去支付"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // Only the first entry of the button array, at position 0, sends the request;
                    // the cancel button does not.
                    if (position == 0) {
                        showPopDialog();
                        Map<String, String> params = new HashMap<>();
                        params.put("uid", uid);
                        params.put("pay_type","alipay");
                        params.put("key","PAY_KEY_PLACEHOLDER");
                        // The count is read when the user confirms, not when pay was tapped.
                        params.put("count", edMoney.getText().toString());
                        OkHttpEngine.getInstance().postAsynHttp(callback, "memberpay", Api_Baijuyi_Url.memberpay, Api_Baijuyi_Url.postParams(params));
                    }
                }
            }).setCancelable(true).show();
        }

    }
}
