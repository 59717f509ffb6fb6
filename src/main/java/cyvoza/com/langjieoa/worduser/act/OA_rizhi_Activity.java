/*
 * Lets the user write a daily, weekly or monthly work report, pick approvers and submit it to the
 * server. The "type" intent extra chooses the field labels in onCreate and the numeric "type"
 * parameter sent on submit. The approver list is shared by the grid adapter, the chooser screen
 * and the submit step. Tapping an approver removes it, other grid positions open the chooser, and
 * onActivityResult appends the person it returns. Submitting validates the form, posts it
 * asynchronously with the tag "unionreportwork", and the callback closes the screen when the
 * server answers code 200.
 */
package cyvoza.com.langjieoa.worduser.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qth.basemodule.tool.http.OkHttpEngine;
import com.qth.basemodule.tool.http.ResultCallback;
import com.qth.basemodule.view.MyGridView;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.Api_OA_UrlHttp;
import cyvoza.com.langjieoa.worduser.BaseOaActivity;
import cyvoza.com.langjieoa.worduser.adapter.OA_Personnel_Adapter;
import cyvoza.com.langjieoa.worduser.bean.PersonalBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日报，周报，月报
 */

public class OA_rizhi_Activity extends BaseOaActivity implements View.OnClickListener {
    private TextView tvWanchen;
    private EditText edWanchen;
    private TextView tvZongjie;
    private EditText edZongjie;
    private TextView tvJihua;
    private EditText edJihua;
    private TextView tvBanzhu;
    private EditText edBanzhu;
    private EditText edConten;
    private MyGridView gridview;
    private TextView tvTijiao;

    /**
     * Approvers in the order they were picked; the grid adapter, the chooser extras and the
     * comma-joined "to_id" all read this same list.
     */
    private ArrayList<PersonalBean> list = new ArrayList<>();
    OA_Personnel_Adapter adapter;

    /**
     * Only the three report strings are recognised; any other value leaves the layout's own labels
     * and sends no "type" key at all.
     */
    String type="";//传过来的类型
    private LinearLayout activityOaFeiyong;//大布局
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_xierizhi_);
        initView();
        // Must be read before setTitleLayout and the label comparisons below, which both use it.
        type=getIntent().getStringExtra("type");
        setTitleLayout(type);

        if(type.equals("日报")){
            tvWanchen.setText("今日完成工作");
            tvZongjie.setText("今日工作总结");
            tvJihua.setText("明日工作计划");
        }else if(type.equals("周报")){
            tvWanchen.setText("本周完成工作");
            tvZongjie.setText("本周工作总结");
            tvJihua.setText("下周工作计划");
        }else if(type.equals("月报")){
            tvWanchen.setText("本月完成工作");
            tvZongjie.setText("本月工作总结");
            tvJihua.setText("下月工作计划");
        }


        //获取审批人
        adapter = new OA_Personnel_Adapter(list, this);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below list.size() are existing approvers and a tap removes that one;
                // any position at or past the size opens the chooser instead.
                if (position < list.size()) {
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    //选择审批人员
                    Intent intent = new Intent(OA_rizhi_Activity.this, OA_Choic_Personnel_Activity.class);
                    Bundle bundle = new Bundle();
                    // The current list goes to the chooser under "arrayList", and request code 1
                    // starts it for a result.
                    bundle.putSerializable("arrayList", list);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code; each result appends one
        // PersonalBean without checking whether that person is already in the list.
        if (resultCode == 1) {
            PersonalBean personalBean = (PersonalBean) data.getSerializableExtra("arrayList");
            list.add(personalBean);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_tijiao) {
            final String wanchen=edWanchen.getText().toString().trim();//完成工作
            final String zongjie=edZongjie.getText().toString().trim();//总结
            final String jihua=edJihua.getText().toString().trim();//计划
            final String banzhu=edBanzhu.getText().toString().trim();//协调帮助
            final  String conten=edConten.getText().toString().trim();//备注

            // Checks run in order: approvers, then the three required texts; the first failure
            // shows a toast and stops. The help and remarks fields may be empty and are still
            // sent.
            if(list.size()==0){
                showToast("请选择审批人");
                return;
            }
            if (wanchen.equals("")) {
                showToast("请输入完成工作");
                return;
            }
            if (zongjie.equals("")) {
                showToast("请输入工作总结");
                return;
            }
            if (jihua.equals("")) {
                showToast("请输入工作计划");
                return;
            }

            String accountId="";
            String accountName="";
            // Each id is followed by a comma and the last comma is cut off, so ids 5 and 9 give
            // "5,9," and then "5,9"; the empty-list check above ensures there is a comma to cut.
            for (int j=0;j<list.size();j++){
                accountId=accountId+list.get(j).getAccountId()+",";
                accountName=accountName+list.get(j).getAccountName()+",";
            }
            accountId=accountId.substring(0,accountId.length()-1);
            // A TreeMap hands its keys to postParams in sorted order rather than insertion order.
            Map<String, String> optionsMap = new TreeMap<>();
            // Report kinds map to type codes: daily is "1", weekly "2", monthly "3".
            if(type.equals("日报")){
                optionsMap.put("type", "1");
            }else if(type.equals("周报")){
                optionsMap.put("type", "2");
            }else if(type.equals("月报")){
                optionsMap.put("type", "3");
            }

            optionsMap.put("from_id", admin_id);
            optionsMap.put("complete", wanchen);//	完成工作(日报，周报，月报)
            optionsMap.put("summary", zongjie);//	工作总结(日报，周报，月报)
            optionsMap.put("plan", jihua);//	工作计划(日报，周报，月报)
            optionsMap.put("coordinate", banzhu);//	协调帮助(日报周报月报可选)
            optionsMap.put("remarks", conten);//备注说明
            optionsMap.put("to_id", accountId);//上级领导id
            optionsMap.put("company_id", company_id_oa);//公司id
            // The loading dialog is dismissed by endLoading in both onError and onResponse.
            showPopDialog();//显示动画
            // The tag "unionreportwork" comes back as interfaceName, and onResponse only handles a
            // response carrying it.
            OkHttpEngine.getInstance().postAsynHttp(callback, "unionreportwork", Api_OA_UrlHttp.reportwork_add, Api_OA_UrlHttp.postParams(optionsMap));

        }
    }

    ResultCallback callback = new ResultCallback() {
        @Override
        public void onError(String interfaceName, Exception e) {
            Log.e("qth", "接口返回结果:网络请求错误！");
            endLoading();
        }
        @Override
        public void onResponse(String interfaceName, String response) {
            endLoading();
            Log.e("qth", "接口名称：" + interfaceName);
            Log.e("qth", "接口返回结果:" + response);
            // An empty tag or body is reported as a network failure with a long toast.
            if (TextUtils.isEmpty(interfaceName) || TextUtils.isEmpty(response)) {
                Toast.makeText(OA_rizhi_Activity.this, "网络异常，数据获取失败！", Toast.LENGTH_LONG).show();
                return;
            }
            if (interfaceName.equals("unionreportwork")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Only code 200 closes the screen; any other code shows the server's "msg",
                    // and a body that is not valid JSON only prints a stack trace, leaving the
                    // form open.
                    if (code == 200) {
                        showToast("提交成功");
                        finish();
                    } else {
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }

    };


    /**
     * Binds the views and registers the submit listener; onCreate calls it before touching any
     * label or the grid.
     */
    private void initView() {
        tvWanchen = findViewById(R.id.tv_wanchen);
        edWanchen = findViewById(R.id.ed_wanchen);
        tvZongjie = findViewById(R.id.tv_zongjie);
        edZongjie = findViewById(R.id.ed_zongjie);
        tvJihua = findViewById(R.id.tv_jihua);
        edJihua = findViewById(R.id.ed_jihua);
        tvBanzhu = findViewById(R.id.tv_banzhu);
        edBanzhu = findViewById(R.id.ed_banzhu);
        edConten = findViewById(R.id.ed_conten);
        gridview = findViewById(R.id.mygridview);
        tvTijiao = findViewById(R.id.tv_tijiao);
        tvTijiao.setOnClickListener(this);
        activityOaFeiyong = findViewById(R.id.activity_oa_feiyong_);
    }
}
