/*
 * A form that submits either a repair or a complaint request, chosen by the "fwlx" extra: "145"
 * sets the repair titles, and any other value sets the complaint titles. The user picks a room and
 * a request type from action sheets filled by network lookups. Urgency comes from radio buttons
 * and the expected completion date from a date picker. Every response comes back through the
 * inherited callback into getNetworkData, which branches on the tag "zh_getdata", "public_get" or
 * "post_addservice". Submitting reads the room at index indext of homeBeen, which is filled by the
 * room lookup.
 */
package com.lj.langjiezhihui.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.flyco.roundview.RoundTextView;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.Bean.BxlxBean;
import com.lj.langjiezhihui.Bean.RoomBean;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.JsonProperty;
import com.lj.langjiezhihui.Utils.OkHttpNet;
import com.qth.basemodule.tool.BaseTools;
import com.qth.basemodule.tool.http.OkHttpEngine;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 报修Activity
 */
public class RepairActivity extends BaseBaijuyiActivity implements View.OnClickListener {

    private TextView tvName;
    private EditText edName;
    private EditText edPhome;
    private TextView tvTime;
    private EditText edContent;
    private RecyclerView recyclerView;
    private RoundTextView tvNext;
    /**
     * Urgency code sent exactly as stored. The default "141" is the same value that selecting rb1
     * sets.
     */
    private String jjcd = "141";
    private RadioButton rb3;
    private RadioButton rb2;
    private RadioButton rb1;
    private RadioGroup sexRg;
    /**
     * Expected completion date in "year-month-day" form. It stays empty, and is sent empty, until
     * a date is picked.
     */
    private String yqwgsj = "";
    private TextView tvBxlx;
    private String fwlx;//服务类型
    /**
     * Rooms from the latest room lookup. They are cleared and refilled on each lookup, and indext
     * points into this list.
     */
    private ArrayList<RoomBean> homeBeen = new ArrayList<>();
    /**
     * Request types from the latest "public_get" lookup. Positions match the labels in the type
     * action sheet.
     */
    private ArrayList<BxlxBean> bxlxBeans = new ArrayList<>();
    private String community_id;
    ArrayList<String> home_list;
    /**
     * Index of the chosen room in homeBeen. A fresh room list resets it to 0, and a choice in the
     * action sheet overwrites it.
     */
    int indext = 0;
    /**
     * Taken once when the activity is created. It sets the date the picker opens on.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private String community_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair);
        fwlx = getIntent().getStringExtra("fwlx");
        // The same fwlx value is passed on to the record screen and sent in the submit body, so
        // repair and complaint flows stay apart.
        if (fwlx.equals("145")) {
            setTitleLayout("报修");
            rightTv.setText("报修记录");
        } else {
            setTitleLayout("投诉");
            rightTv.setText("投诉记录");
        }
        rightTv.setVisibility(View.VISIBLE);
        initView();
    }

    private void initView() {
        tvName = findViewById(R.id.tv_name);
        tvName.setOnClickListener(this);
        edName = findViewById(R.id.ed_name);
        edPhome = findViewById(R.id.ed_phome);
        tvTime = findViewById(R.id.tv_time);
        tvTime.setOnClickListener(this);
        edContent = findViewById(R.id.ed_content);
        recyclerView = findViewById(R.id.recyclerView);
        tvNext = findViewById(R.id.rtv_next);
        tvNext.setOnClickListener(this);
        rb1 = findViewById(R.id.rb1);
        rb2 = findViewById(R.id.rb2);
        rb3 = findViewById(R.id.rb3);
        sexRg = findViewById(R.id.sex_rg);

        sexRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio button to the urgency code stored in jjcd.
                switch (checkedId) {
                    case R.id.rb1:
                        jjcd = "141";
                        break;
                    case R.id.rb2:
                        jjcd = "140";
                        break;
                    case R.id.rb3:
                        jjcd = "139";
                        break;
                }
            }
        });
        tvBxlx = findViewById(R.id.tv_bxlx);
        tvBxlx.setOnClickListener(this);
    }

    @Override
    public void getNetworkData(String tag, String result, int state) {
        // Each room is labelled as area name plus house number. The first room is preselected
        // right after the sheet is shown; a later pick in the sheet then overwrites tvName and
        // indext. A position of -1 is ignored and leaves the current choice as it was.
        if (tag.equals("zh_getdata")) {
            if (state == 200) {
                homeBeen.clear();
                homeBeen.addAll(JsonProperty.parseList(result, RoomBean.class));
                String[] items = new String[homeBeen.size()];
                for (int i = 0; i < homeBeen.size(); i++) {
                    items[i] = homeBeen.get(i).getAreaName() + homeBeen.get(i).getHouseNumber();
                }
                new AlertView("选择您的地点", null, "取消", null,
                        items
                        ,
                        context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            tvName.setText(homeBeen.get(position).getAreaName() + homeBeen.get(position).getHouseNumber());
                            indext = position;
                        }
                    }
                }).setCancelable(true).show();
                if (!homeBeen.isEmpty()) {
                    tvName.setText(homeBeen.get(0).getAreaName() + homeBeen.get(0).getHouseNumber());
                    community_id = homeBeen.get(0).getId() + "";
                    indext = 0;
                }
            } else {
                // On a non-200 status the server's "msg" field is shown.
                showToast(JSON.parseObject(result).getString("msg"));
            }
        } else if (tag.equals("post_addservice")) {
            // On success the record list for the same fwlx opens and this form closes.
            if (state == 200) {
                showToast("报修成功");
                startActivity(new Intent(this, Repair_Record_Activity.class).putExtra("fwlx", fwlx));
                finish();
            } else {
                showToast(JSON.parseObject(result).getString("msg"));
            }
        } else if (tag.equals("public_get")) {
            bxlxBeans.clear();
            bxlxBeans.addAll(JsonProperty.parseList(result, BxlxBean.class));
            String[] items = new String[bxlxBeans.size()];
            for (int i = 0; i < bxlxBeans.size(); i++) {
                items[i] = bxlxBeans.get(i).getZdmc();
            }
            new AlertView("选择类型", null, "取消", null,
                    items
                    ,
                    context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position != -1) {
                        tvBxlx.setText(bxlxBeans.get(position).getZdmc());
                        tvBxlx.setTag(bxlxBeans.get(position).getId());
                    }
                }
            }).setCancelable(true).show();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.right_img:
                startActivity(new Intent(this, Repair_Record_Activity.class).putExtra("fwlx", fwlx));
                break;
            case R.id.right_tv:
                startActivity(new Intent(this, Repair_Record_Activity.class).putExtra("fwlx", fwlx));
                break;
            case R.id.rtv_next:
                // Fields are checked in the order room, content, contact name, phone, type. The
                // first missing one shows a toast and stops the submit.
                String Name = edName.getText().toString().trim();
                String Phone = edPhome.getText().toString().trim();
                String con = edContent.getText().toString().trim();
                if (tvName.getText().toString().equals("")) {
                    showToast("请选择所在小区");
                    return;
                }
                if (TextUtils.isEmpty(con)) {
                    showToast("请输入报修内容");
                    return;
                }
                if (TextUtils.isEmpty(Name)) {
                    showToast("请输入联系人姓名");
                    return;
                }
                if (TextUtils.isEmpty(Phone)) {
                    showToast("请输入联系人电话");
                    return;
                }

                if (isEmpty(tvBxlx.getText().toString())) {
                    showToast("请选择类型");
                    return;
                }
                showPopDialog();
                // The body is built on a worker thread. The TreeMap orders the parameters by key
                // name before postParams encodes them.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Map map = new TreeMap<>();
                        map.put("tockenid", uid);
                        map.put("bslx", "0");
                        // The area, location and room values all come from the same homeBeen entry
                        // at indext.
                        map.put("areaid", homeBeen.get(indext).getAreaid());
                        map.put("bsdy", homeBeen.get(indext).getLymc() + " " + homeBeen.get(indext).getHouseNumber());
                        map.put("roomid", homeBeen.get(indext).getId());
                        map.put("bsr", Name);
                        // The report date is today's date, formatted from the current time as
                        // yyyy-MM-dd.
                        map.put("bssj", BaseTools.getStrTime(System.currentTimeMillis() + "", "yyyy-MM-dd"));
                        map.put("phone", Phone);
                        map.put("fwlx", fwlx);
                        map.put("lfnr", con);
                        map.put("jjcd", jjcd);
                        map.put("yqwgsj", yqwgsj);
                        // The type id comes from the tag set in the "public_get" sheet, not from
                        // the displayed text.
                        map.put("bxlx", tvBxlx.getTag().toString());
                        map.put("serviceid", "");
                        map.put("jfr", homeBeen.get(indext).getAreaName());
                        OkHttpNet.getInstance().postAsynHttp(callback, Api_Baijuyi_Url.post_addservice, Api_Baijuyi_Url.postParams(map), "post_addservice");
                    }
                }).start();
                break;
            case R.id.tv_name:
                // Asks for the user's room list. The response comes back under the tag
                // "zh_getdata".
                showPopDialog();
                Map<String, String> map = new HashMap<>();
                map.put("gettype", "get_roomlist");
                map.put("tockenid", uid);
                OkHttpNet.getInstance().postAsynHttp(callback, Api_Baijuyi_Url.zh_getroominfo, Api_Baijuyi_Url.postParams(map), "zh_getdata");

                break;
            case R.id.tv_time:
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months start at zero, so one is added: month 0 becomes 1.
                        // Parts are not zero-padded, so day 5 stays "5".
                        yqwgsj = year + "-" + (month + 1) + "-" + dayOfMonth;
                        tvTime.setText(yqwgsj);
                    }
                }, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.tv_bxlx:
                showPopDialog();
                // Fetches the request types with a GET request whose query is fixed, under the tag
                // "public_get".
                OkHttpEngine.getInstance().getAsynHttp(callback, "public_get", Api_Baijuyi_Url.public_get + "gettype=get_servicetypelist");
                break;
        }
    }

}
