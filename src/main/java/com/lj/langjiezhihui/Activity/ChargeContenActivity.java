/*
 * Lets the user pick a charging duration and a payment method for one charging pile, then starts
 * the payment. onCreate reads the pile number and channel from the Intent and requests the price
 * list for the grid. Tapping the pay button first checks the device. Only a successful check leads
 * to a pay request built from the shared yuan and pay_type fields. Every response arrives in
 * getNetworkData, which branches on the request ID. The ID chooses between filling the grid,
 * opening a payment web page, or waiting briefly and closing.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.roundview.RoundTextView;
import com.lj.langjiezhihui.Adapter.ChargeContentAdapter;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.Bean.ChargeBean;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.JsonProperty;
import com.lj.langjiezhihui.Utils.OkHttpNet;
import com.lj.langjiezhihui.zhifubao.PayResult;
import com.qth.basemodule.tool.even.EventMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

public class ChargeContenActivity extends BaseBaijuyiActivity implements View.OnClickListener {
    private GridView gridview;
    ChargeContentAdapter adapter;
    private TextView tvName;
    private TextView tvTopic;
    private LinearLayout llZfb;
    private CheckBox cbZfb;
    private LinearLayout llWx;
    private CheckBox cbWx;
    private RoundTextView tvZf;
    /**
     * Pile number from the Intent extra "topics"; it is sent as "number" and appended to the
     * device-check URL.
     */
    String topics = "";
    /**
     * Line number from the Intent; 10 is sent to the server as "A" and any other value as its
     * decimal text.
     */
    int channel = 0;
    /**
     * Chosen payment method; starts as "alipay" to match the row that is selected by default, and
     * is switched by the two method rows in onClick.
     */
    String pay_type = "alipay";
    private ArrayList<ChargeBean> list = new ArrayList<>();
    /**
     * Index of the selected grid item; its default of 0 matches the first price, which
     * getNetworkData preselects.
     */
    int type = 0;
    /**
     * Amount sent as "yuan" in the pay request, taken from the selected ChargeBean.
     */
    private String yuan = "";
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_charge_conten);
        setTitleLayout("选择时长");
        initView();
        topics = getIntent().getStringExtra("topics");
        channel = getIntent().getIntExtra("channel", 0);

        tvTopic.setText("编号:" + topics + "   线路 " + channel);
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);

        adapter = new ChargeContentAdapter(context, list);
        gridview.setAdapter(adapter);

        Map<String, String> map = Api_Baijuyi_Url.getMap();
        map.put("number", topics);
        map.put("key", "YOUR_API_KEY");
        // Example: channel 3 is sent as "3", channel 10 as "A"; the same mapping is repeated when
        // the pay request is built.
        if (channel == 10) {
            map.put("channel", "A");
        } else {
            map.put("channel", "" + channel);
        }

        showPopDialog();
        // The "qrcode" request ID routes the price-list response to the first branch of
        // getNetworkData.
        OkHttpNet.getInstance().getAsynHttp(callback, "qrcode", Api_Baijuyi_Url.charging_time + Api_Baijuyi_Url.getParams(map));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the choice and lets the adapter highlight the clicked cell via setType,
                // then redraws the grid.
                type = position;
                yuan = list.get(position).getYuan();
                adapter.setType(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void getNetworkData(String requestID, String response, int responseCode) {
        super.getNetworkData(requestID, response, responseCode);
        // Clears the list on any response so a failed reload leaves the grid empty.
        if (requestID.equals("qrcode")) {
            list.clear();
            if (responseCode == 200) {
                name = JsonProperty.parseJSONObject(response).getString("name");
                tvName.setText("名称：" + name);

                // The first element's "price" field holds a JSON array encoded as a string, so it
                // is parsed a second time into ChargeBean items.
                String price = JSONObject.parseObject(response).getJSONArray("data").getJSONObject(0).getString("price");
                list.addAll(JSONArray.parseArray(price, ChargeBean.class));
                // Preselects the first price so paying without tapping the grid still sends an
                // amount.
                yuan = list.get(0).getYuan();
                adapter.notifyDataSetChanged();
            } else {
                showToast(JSON.parseObject(response).getString("message"));
                // Shows the server message, then closes the screen 2.5 seconds later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },2500);
            }

        } else if (requestID.equals("charging_pile_check")) {
            // Second step after the pay button: only a 200 from the device check leads to a pay
            // request; otherwise an offline message is shown.
            if (responseCode == 200) {
                showPopDialog();
                Map<String, String> map = Api_Baijuyi_Url.getMap();
                map.put("number", topics);
                map.put("key", "YOUR_API_KEY");
                if (channel == 10) {
                    map.put("channel", "A");
                } else {
                    map.put("channel", "" + channel);
                }
                // Both the selected amount and the payment method go into the same request sent to
                // charging_pile_pay.
                map.put("yuan", yuan);
                map.put("pay_type", pay_type);

                if (pay_type.equals("alipay")) {
                    OkHttpNet.getInstance().getAsynHttp(callback, "alipay", Api_Baijuyi_Url.charging_pile_pay + Api_Baijuyi_Url.getParams(map));
                } else if (pay_type.equals("wxpay")) {
                    // 微信支付在此不发起请求
                } else if (pay_type.equals("gbpay")) {
                    // Only the "gbpay" method also sends the user's uid.
                    map.put("uid", uid);
                    OkHttpNet.getInstance().getAsynHttp(callback, "gbpay", Api_Baijuyi_Url.charging_pile_pay + Api_Baijuyi_Url.getParams(map));
                }
            } else {
                showToast("设备已掉线");
            }
        } else if (requestID.equals("gbpay")) {
            if (responseCode == 200) {
                // Keeps the loading dialog up for 2.5 seconds, then shows success and closes the
                // screen.
                showPopDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        endLoading();
                        showToast("支付成功");
                        finish();
                    }
                }, 2500);
            }
        } else if (requestID.equals("alipay")) {
            JSONObject object = JSONObject.parseObject(response);
            if (responseCode == 200) {
                // The "info" field is loaded as a URL in PayWebviewActivity, and this screen
                // finishes so the user does not come back to it.
                Intent intent = new Intent(context, PayWebviewActivity.class);
                intent.putExtra("title", "支付宝缴费");
                intent.putExtra("url", JsonProperty.parseJSONObject(response).getString("info"));
                startActivity(intent);
                finish();
            } else {
                showToast(object.getString("message"));
            }
        } else if (requestID.equals("wxpay")) {
            JSONObject object = JSONObject.parseObject(response);
            if (responseCode == 0) {
                // Copies the fields of "data" into the shared PayReq and passes it to the WeChat
                // SDK through the api created in onCreate.
                JSONObject jsonObject = object.getJSONObject("data");

                request.appId = jsonObject.getString("appid");
                request.partnerId = jsonObject.getString("partnerid");
                request.prepayId = jsonObject.getString("prepayid");
                request.packageValue = "Sign=WXPay";
                request.nonceStr = jsonObject.getString("noncestr");
                request.timeStamp = jsonObject.getString("timestamp");
                request.sign = jsonObject.getString("sign");
                Log.e("qth", "request.appId===" + request.appId);
                api.sendReq(request);
            } else {
                showToast(object.getString("message"));
            }
        }

    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        // An event with code 0 closes this screen.
        if (event.getCode() == 0) {
            finish();
        }
    }

    private PayReq request = new PayReq();
    private IWXAPI api;
    /**
     * Field initializers run at construction, before onCreate, so APP_ID is already set when the
     * WeChat API is created and registered.
     */
    private String APP_ID = Api_Baijuyi_Url.WX_api;

    private void initView() {
        gridview = findViewById(R.id.gridview);

        tvZf = findViewById(R.id.tv_zf);
        tvZf.setOnClickListener(this);

        tvName = findViewById(R.id.tv_name);
        tvTopic = findViewById(R.id.tv_topic);

        llZfb = findViewById(R.id.ll_zfb);
        llZfb.setOnClickListener(this);
        llWx = findViewById(R.id.ll_wx);
        llWx.setOnClickListener(this);

        cbZfb = findViewById(R.id.cb_zfb);
        cbWx = findViewById(R.id.cb_wx);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The two method rows act as a radio pair: each one sets pay_type and checks its own box
        // while unchecking the other.
        switch (v.getId()) {
            case R.id.tv_zf:
                showPopDialog();
                // The pile number is appended directly to the check URL; the pay request itself is
                // sent only after this check returns.
                OkHttpNet.getInstance().getAsynHttp(callback, "charging_pile_check", Api_Baijuyi_Url.charging_pile_check + topics);
                break;
            case R.id.ll_zfb:
                pay_type = "alipay";
                cbZfb.setChecked(true);
                cbWx.setChecked(false);

                break;
            case R.id.ll_wx:
                pay_type = "gbpay";
                cbWx.setChecked(true);
                cbZfb.setChecked(false);

                break;
        }
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * A message with what == SDK_PAY_FLAG must carry a Map<String, String> in obj, which is
     * wrapped in a PayResult.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // Only resultStatus "9000" counts as success and closes the screen; any other
                    // status is logged and shown in a toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(context, "支付成功", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Log.e("qth", "支付失败：" + resultStatus);
                        Toast.makeText(context, "支付失败：" + resultStatus, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }


                default:
                    break;
            }
        }
    };
}
