/*
 * Shows the details of one approval request and lets the approver answer it. onCreate reads the
 * request id, type, status, applicant name and avatar from the launching Intent, then fires a
 * "getunion" detail request. The shared callback fills the leave, apply or purchase section
 * according to type, and fills the approver list. The tv_agree and tv_no buttons send a "union"
 * update through the same callback. A successful "union" reply closes the screen.
 */
package cyvoza.com.langjieoa.worduser.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qth.basemodule.tool.BaseTools;
import com.qth.basemodule.tool.http.OkHttpEngine;
import com.qth.basemodule.tool.http.ResultCallback;
import com.qth.basemodule.view.MyListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.Api_OA_UrlHttp;
import cyvoza.com.langjieoa.worduser.BaseOaActivity;
import cyvoza.com.langjieoa.worduser.adapter.Adapater_caigou;
import cyvoza.com.langjieoa.worduser.adapter.Adapter_Personnel;
import cyvoza.com.langjieoa.worduser.bean.CaigouBean;
import cyvoza.com.langjieoa.worduser.bean.PersonalBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OA_shenpi_Conten_Activity extends BaseOaActivity implements View.OnClickListener {
    private ImageView ivPic;
    private TextView tvName;
    private TextView tvStatus;
    private TextView tvBumen;
    private TextView tvType;
    private TextView tvStarTime;
    private TextView tvEndTime;
    private TextView tvShichang;
    private TextView tvConten;
    /**
     * Approver list; its adapter wraps the list field below, so rows added to that list appear
     * after notifyDataSetChanged.
     */
    private MyListView listView;
    Adapter_Personnel adapter_personnel;
    /**
     * Shared with adapter_personnel; the detail response only appends to it.
     */
    private ArrayList<PersonalBean> list=new ArrayList<>();
    private LinearLayout llLeave;
    private TextView tvNo;
    private TextView tvAgree;
    private LinearLayout llChoic;
    /**
     * Request id from the "id" extra; used in the detail request and in both approval updates.
     */
    String oasummary_id;
    private TextView tvApplyBumen;
    private TextView tvApplyShenqingren;
    private TextView tvApplyStarTime;
    private TextView tvApplyMingcheng;
    private TextView tvApplyNum;
    private TextView tvApplyMoney;
    private TextView tvApplyYongtu;
    private TextView tvYongtu;
    private LinearLayout llApply;
    private LinearLayout llWuping;
    private LinearLayout llShulian;
    private MyListView listviewCaigao;
    LinearLayout llCaigou;
    /**
     * Taken from data.id of the detail response; only assigned here.
     */
    String apply_id;
    /**
     * The "type" extra, sent as the case parameter and used again in the callback to choose the
     * section to fill ("3", "2" or "1"); it is set before the request is fired.
     */
    String type;
    private LinearLayout caigou;
    /**
     * Purchase rows parsed from data.res when type is "1".
     */
    private ArrayList<CaigouBean> list_caigou=new ArrayList<>();
    Adapater_caigou adapater_caigou;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_shenpi_conten_);
        // Must run right after setContentView, because every later step uses the view fields it
        // assigns.
        initView();
        setTitleLayout("申请详情");
        Intent intent=getIntent();
        oasummary_id=intent.getStringExtra("id");
        // Defaults to 0 when the extra is absent; only 1 reveals the answer bar llChoic, otherwise
        // it keeps its layout visibility.
        int shenpi=intent.getIntExtra("shenpi",0);
        type=intent.getStringExtra("type");
        if(shenpi==1){
            llChoic.setVisibility(View.VISIBLE);
        }
        Picasso.with(OA_shenpi_Conten_Activity.this).load(intent.getStringExtra("avatar")).fit().into(ivPic);
        // Opens the loading dialog that the callback closes with endLoading, on both success and
        // error.
        showPopDialog();
        // The "getunion" tag is how the shared callback tells this reply from the approval update
        // replies.
        OkHttpEngine.getInstance().getAsynHttp(callback,"getunion", Api_OA_UrlHttp.apply_lockdetails+"case="+type+"&oasummary_id="+oasummary_id);
        tvName.setText(intent.getStringExtra("name"));
        String status=intent.getStringExtra("status");
        // Maps status codes "0" to "3" to four labels; any other value leaves the text as laid
        // out.
        if(status.equals("0")){
            tvStatus.setText("未审批");
        }else if(status.equals("1")){
            tvStatus.setText("处理中");
        }else if(status.equals("2")){
            tvStatus.setText("通过");
        }else if(status.equals("3")){
            tvStatus.setText("未通过");
        }
        // The adapter is attached here, in onCreate, so the response handler only has to fill list
        // and notify it.
        adapter_personnel=new Adapter_Personnel(list,OA_shenpi_Conten_Activity.this);
        listView.setAdapter(adapter_personnel);
    }

    /**
     * A single callback serves both requests and branches on apiName: "getunion" fills the screen
     * and "union" reports the answer.
     */
    ResultCallback callback=new ResultCallback() {
        @Override
        public void onError(String apiName, Exception ex) {
            Log.e("qth","接口返回结果:网络请求错误！");
            endLoading();
        }

        @Override
        public void onResponse(String apiName, String res) {
            endLoading();
            Log.e("qth","接口名称："+apiName);
            Log.e("qth","接口返回结果:"+res);
            // An empty tag or body shows a toast and stops before any JSON parsing.
            if (TextUtils.isEmpty(apiName) || TextUtils.isEmpty(res)){
                Toast.makeText(OA_shenpi_Conten_Activity.this,"网络异常，数据获取失败！",Toast.LENGTH_LONG).show();
                return;
            }
            if(apiName.equals("getunion")){
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    // Only code 200 is parsed; any other code shows the server's msg. A
                    // JSONException, such as a missing key, stops parsing at that point, and views
                    // filled before it keep their values.
                    if (jsonObject.getInt("code")==200){
                        apply_id=jsonObject.getJSONObject("data").getString("id");
                        // Type "3" uses the leave fields: title, begin and end time, duration and
                        // content.
                        if(type.equals("3")) {
                            llLeave.setVisibility(View.VISIBLE);
                            llApply.setVisibility(View.GONE);
                            tvType.setText(jsonObject.getJSONObject("data").getString("title"));
                            tvStarTime.setText(jsonObject.getJSONObject("data").getString("begintime"));
                            tvEndTime.setText(jsonObject.getJSONObject("data").getString("endtime"));
                            tvShichang.setText(jsonObject.getJSONObject("data").getString("duration"));
                            tvConten.setText(jsonObject.getJSONObject("data").getString("content"));
                        }else if(type.equals("2")){
                            llShulian.setVisibility(View.GONE);
                            llWuping.setVisibility(View.GONE);
                            llLeave.setVisibility(View.GONE);
                            llApply.setVisibility(View.VISIBLE);
                            tvApplyYongtu.setText(jsonObject.getJSONObject("data").getString("purpose"));
                            tvApplyMoney.setText(jsonObject.getJSONObject("data").getString("amount"));
                            tvApplyStarTime.setText(jsonObject.getJSONObject("data").getString("add_time"));
                            // Appending "000" multiplies the add_time number by 1000 (for example
                            // "1600000000" becomes "1600000000000") before getStrTime formats it
                            // with the given pattern.
                            tvApplyStarTime.setText(BaseTools.getStrTime(jsonObject.getJSONObject("data").getString("add_time")+"000","yyyy-MM-dd HH:mm:ss"));
                        }else if(type.equals("1")){
                            llLeave.setVisibility(View.GONE);
                            llApply.setVisibility(View.GONE);
                            caigou.setVisibility(View.VISIBLE);

                            tvYongtu.setText(jsonObject.getJSONObject("data").getString("content"));
                            JSONArray jsonArrayy=jsonObject.getJSONObject("data").getJSONArray("res");
                            for (int i=0;i<jsonArrayy.length();i++){
                                CaigouBean bean=new CaigouBean();
                                bean.setName(jsonArrayy.getJSONObject(i).getString("name"));
                                bean.setSpecification(jsonArrayy.getJSONObject(i).getString("specification"));
                                bean.setAmount(jsonArrayy.getJSONObject(i).getString("amount"));
                                bean.setPrice(jsonArrayy.getJSONObject(i).getString("price"));
                                bean.setUnivalent(jsonArrayy.getJSONObject(i).getString("univalent"));

                                list_caigou.add(bean);
                            }
                            // A new adapter is built over list_caigou once its rows are added.
                            adapater_caigou=new Adapater_caigou(OA_shenpi_Conten_Activity.this,list_caigou);
                            listviewCaigao.setAdapter(adapater_caigou);
                        }

                        // The approver list in data.user is filled for every type, including types
                        // other than "1" to "3".
                        JSONArray jsonArray=jsonObject.getJSONObject("data").getJSONArray("user");
                        for (int i=0;i<jsonArray.length();i++){
                            PersonalBean bean=new PersonalBean();
                            bean.setAccountName(jsonArray.getJSONObject(i).getString("username"));
                            bean.setStatus(jsonArray.getJSONObject(i).getString("status"));
                            // org.json returns a JSON null as the text "null", so such an approver
                            // gets an empty time instead of a formatted one.
                            if(!jsonArray.getJSONObject(i).getString("add_time").equals("null")) {
                                bean.setTime(BaseTools.getStrTime(jsonArray.getJSONObject(i).getString("add_time") + "000", "yyyy-MM-dd HH:mm:ss"));
                            }else{
                                bean.setTime("");
                            }
                            list.add(bean);
                        }
                        // Refreshes the approver list after all rows are appended.
                        adapter_personnel.notifyDataSetChanged();
                    }else{
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else if(apiName.equals("union")){
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    // On success of the answer the screen finishes, which returns to whatever
                    // launched it.
                    if (jsonObject.getInt("code")==200){
                        showToast("已审批");
                        finish();
                    }else{
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Lets the base class handle its own views before the answer buttons are checked.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_agree) {
            showPopDialog();
            // tv_agree sends status=1 and tv_no sends status=2, both tagged "union", with the
            // signed-in admin_id from the base class as from_id.
            OkHttpEngine.getInstance().getAsynHttp(callback,"union", Api_OA_UrlHttp.apply_update +"status=1&from_id="+admin_id+"&oasummary_id="+oasummary_id);

        } else if (i == R.id.tv_no) {
            showPopDialog();
            OkHttpEngine.getInstance().getAsynHttp(callback,"union", Api_OA_UrlHttp.apply_update +"status=2&from_id="+admin_id+"&oasummary_id="+oasummary_id);

        }
    }

    private void initView() {
        ivPic = findViewById(R.id.iv_pic);
        tvName = findViewById(R.id.tv_name);
        tvStatus = findViewById(R.id.tv_status);
        tvBumen = findViewById(R.id.tv_bumen);
        tvType = findViewById(R.id.tv_type);
        tvStarTime = findViewById(R.id.tv_starTime);
        tvEndTime = findViewById(R.id.tv_endTime);
        tvShichang = findViewById(R.id.tv_shichang);
        tvConten = findViewById(R.id.tv_conten);
        llLeave=findViewById(R.id.ll_leave);
        tvApplyBumen=findViewById(R.id.tv_apply_bumen);
        tvApplyShenqingren=findViewById(R.id.tv_apply_shenqingren);
        tvApplyStarTime=findViewById(R.id.tv_apply_starTime);
        tvApplyMingcheng=findViewById(R.id.tv_apply_mingcheng);
        llWuping=findViewById(R.id.ll_wuping);
        tvApplyNum=findViewById(R.id.tv_apply_num);
        llShulian=findViewById(R.id.ll_shulian);
        tvApplyMoney=findViewById(R.id.tv_apply_money);
        tvApplyYongtu=findViewById(R.id.tv_apply_yongtu);
        llApply=findViewById(R.id.ll_apply);
        tvYongtu=findViewById(R.id.tv_yongtu);
        listviewCaigao=findViewById(R.id.listview_caigao);
        caigou=findViewById(R.id.caigou);
        listView = findViewById(R.id.mylistView);
        // Only the two answer buttons get this activity as click listener.
        tvAgree = findViewById(R.id.tv_agree);
        tvAgree.setOnClickListener(this);
        tvNo = findViewById(R.id.tv_no);
        tvNo.setOnClickListener(this);
        llChoic=findViewById(R.id.ll_choic);
    }
}
