/*
 * Shows one repair record, passed in as a serializable "bean" extra, and opens an evaluation
 * screen from the right-hand title text. The "type" extra sets that text: "get_servicelistBxslz"
 * and "get_servicelistTsslz" get "确认完成", and every other type gets empty text. On status 200,
 * getNetworkData posts an EventBus "repair" message and closes the screen. onActivityResult closes
 * it when the evaluation screen returns result code 1.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.Bean.RepairBean;
import com.lj.langjiezhihui.R;
import com.qth.basemodule.tool.even.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 报修内容 Activity
 */
public class RepairContentActivity extends BaseBaijuyiActivity {

    private TextView tvRoom;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvStarTime;
    private TextView tvTjfs;
    private TextView tvJjcd;
    private TextView tvContent;
    private TextView tvBslx;
    private TextView tvSlr;
    private TextView tvSlsj;
    private TextView tvGdsm;
    private TextView tvGdr;
    private TextView tvKhmyd;
    private TextView tvGdsj;
    private String type;
    /**
     * This placeholder is replaced in onCreate by the bean from the intent extra.
     */
    RepairBean bean = new RepairBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_content);
        setTitleLayout("详情");
        type = getIntent().getStringExtra("type");
        if (type.equals("get_servicelistBxdjz")) {
            rightTv.setText("");
        } else if (type.equals("get_servicelistBxslz") || type.equals("get_servicelistTsslz")) {
            rightTv.setText("确认完成");
        } else {
            rightTv.setText("");
        }
        rightTv.setVisibility(View.VISIBLE);
        initView();
        // The bean is read only after initView, because the text views must be found before they
        // can be filled.
        bean = (RepairBean) getIntent().getSerializableExtra("bean");
        tvRoom.setText(bean.getBsdy());
        tvName.setText(bean.getBsr());
        tvPhone.setText(bean.getLxdh());
        tvStarTime.setText(bean.getBssj());
        tvTjfs.setText(bean.getSlffs());
        tvJjcd.setText(bean.getSjjcd());
        // Only the content line gets the "详情：" prefix; the other fields are shown as stored.
        tvContent.setText("详情：" + bean.getLfnr());
        tvBslx.setText(bean.getSbxlx());
        tvSlr.setText(bean.getSlr());
        tvSlsj.setText(bean.getSlsj());
        tvGdsm.setText(bean.getGdbz());
        tvGdr.setText(bean.getGdr());
        tvKhmyd.setText(bean.getKhmyd());
        tvGdsj.setText(bean.getGdsj());

    }

    @Override
    public void getNetworkData(String tag, String result, int state) {
        super.getNetworkData(tag, result, state);
        // On status 200 a toast is shown only for the two listed types. Every 200 response posts
        // the "repair" event and finishes; any other status shows the server's "msg".
        if (state == 200) {
            if (type.equals("get_servicelistBxdjz")) {
                showToast(JSON.parseObject(result).getString("msg"));
            } else if (type.equals("get_servicelistBxslz")) {
                showToast(JSON.parseObject(result).getString("msg"));
            }
            EventBus.getDefault().post(new EventMessage<>("repair"));
            finish();
        } else {
            showToast(JSON.parseObject(result).getString("msg"));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.right_tv:
                Intent intent = new Intent(context, Repair_Evaluate_Activity.class);
                intent.putExtra("bean", bean);
                // The evaluation screen is started with request code 1 and receives the same bean.
                startActivityForResult(intent, 1);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code.
        if (resultCode == 1) {
            finish();
        }
    }

    /**
     * Only looks up the detail text views. This screen adds no click listeners of its own.
     */
    private void initView() {
        tvRoom = findViewById(R.id.tv_room);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvStarTime = findViewById(R.id.tv_starTime);
        tvTjfs = findViewById(R.id.tv_tjfs);
        tvJjcd = findViewById(R.id.tv_jjcd);
        tvContent = findViewById(R.id.tv_content);
        tvBslx = findViewById(R.id.tv_bslx);
        tvSlr = findViewById(R.id.tv_slr);
        tvSlsj = findViewById(R.id.tv_slsj);
        tvGdsm = findViewById(R.id.tv_gdsm);
        tvGdsj = findViewById(R.id.tv_gdsj);
        tvGdr = findViewById(R.id.tv_gdr);
        tvKhmyd = findViewById(R.id.tv_khmyd);
    }

}
