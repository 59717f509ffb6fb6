/*
 * Lets the user rate a finished repair order and close it on the server. onCreate takes the order
 * bean from the intent. The submit button checks the comment and the star rating, maps the stars
 * to a satisfaction code and posts the order through OkHttpEngine with the tag post_servicegd. The
 * reply arrives in getNetworkData. On success an EventBus "repair" message tells open record lists
 * to reload, and the screen closes with result code 1.
 */
package com.lj.langjiezhihui.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;
import com.flyco.roundview.RoundTextView;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.Bean.RepairBean;
import com.lj.langjiezhihui.R;
import com.qth.basemodule.tool.BaseTools;
import com.qth.basemodule.tool.even.EventMessage;
import com.qth.basemodule.tool.http.OkHttpEngine;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 报修评价界面
 */
public class Repair_Evaluate_Activity extends BaseBaijuyiActivity implements View.OnClickListener {

    private RoundTextView tvNext;
    private RatingBar ratingBar;
    private EditText edContent;
    RepairBean bean;
    String id;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // bean must be present, because its id and its getBsr value are read when the form is
        // submitted.
        bean = (RepairBean) getIntent().getSerializableExtra("bean");
        setTitleLayout("确认受理完成");
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type",0);
        initView();
    }

    private void initView() {
        tvNext = findViewById(R.id.tv_next);
        tvNext.setOnClickListener(this);
        ratingBar = findViewById(R.id.ratingBar);
        edContent = findViewById(R.id.ed_content);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_next:
                String content = edContent.getText().toString();
                // The rating is truncated to whole stars, so a rating of 3.5 becomes 3 and is sent
                // as 151.
                int level = (int) ratingBar.getRating();
                int levelCode = 0;
                // The comment is checked first, so an empty comment is reported even when no star
                // is set; zero stars falls through to the last branch.
                if (isEmpty(content)) {
                    showToast("请填写评论");
                    return;
                } else if (level == 1) {
                    // Codes 149 to 153 run from one star to five stars; Repair_RecordFragment
                    // turns them back into labels from 非常差 to 非常满意.
                    levelCode = 149;
                } else if (level == 2) {
                    levelCode = 150;
                } else if (level == 3) {
                    levelCode = 151;
                } else if (level == 4) {
                    levelCode = 152;
                } else if (level == 5) {
                    levelCode = 153;
                } else {
                    showToast("请选择评价等级");
                    return;
                }

                // tockenid comes from the inherited uid. The order date is today's device date in
                // yyyy-MM-dd, not a date taken from the order.
                Map<String, String> map = new HashMap<>();
                map.put("tockenid", uid);
                map.put("id", bean.getId());
                map.put("gdr", bean.getBsr());
                //工单日期
                map.put("gdsj", BaseTools.getStrTime(System.currentTimeMillis() + "","yyyy-MM-dd"));
                //客户满意度
                map.put("khmyd", levelCode + "");
                //工单备注
                map.put("gdbz", content);

                OkHttpEngine.getInstance().postAsynHttp(callback, "post_servicegd", Api_Baijuyi_Url.post_servicegd,
                        Api_Baijuyi_Url.postParams(map));

                break;
        }

    }

    @Override
    public void getNetworkData(String tag, String json, int code) {
        // Any status other than 200 shows the server's msg and keeps the screen open.
        if (code == 200) {
            showToast("提交成功");
            // Repair_RecordFragment tabs that have already been shown react to "repair" by
            // reloading their lists from the server.
            EventBus.getDefault().post(new EventMessage("repair"));
            setResult(1);
            finish();
        } else {
            showToast(JSON.parseObject(json).getString("msg"));
        }
    }
}
