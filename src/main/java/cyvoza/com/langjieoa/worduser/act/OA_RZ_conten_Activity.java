/*
 * Shows one work log in detail. onCreate requests reportwork_lock for the inherited admin_id and
 * the report id passed under "unionreportwork_id". The callback fills five text views from the
 * reply's data object and builds a list of readers from its user array, which also sets the count
 * label.
 */
package cyvoza.com.langjieoa.worduser.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.qth.basemodule.tool.http.OkHttpEngine;
import com.qth.basemodule.tool.http.ResultCallback;
import com.qth.basemodule.view.MyListView;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.Api_OA_UrlHttp;
import cyvoza.com.langjieoa.worduser.BaseOaActivity;
import cyvoza.com.langjieoa.worduser.adapter.Adapter_RZ_Personnel;
import cyvoza.com.langjieoa.worduser.bean.PersonalBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OA_RZ_conten_Activity extends BaseOaActivity {

    private TextView tvWanchen;
    private TextView tvZongjie;
    private TextView tvJihua;
    private TextView tvBanzhu;
    private TextView tvBeizhu;
    private TextView tvYidu;
    private MyListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_rz_conten_);
        initView();
        setTitleLayout("日志详情");
        showPopDialog();
        // The reply comes back on the callback under apiName "unionreportwork"; this is the only
        // request the screen makes.
        OkHttpEngine.getInstance().getAsynHttp(
                callback, "unionreportwork", Api_OA_UrlHttp.reportwork_lock + "from_id=" + admin_id + "&report_id=" + getIntent().getStringExtra("unionreportwork_id"));
        adapter_rz_personnel = new Adapter_RZ_Personnel(list, OA_RZ_conten_Activity.this);
        listView.setAdapter(adapter_rz_personnel);
    }

    /**
     * Never cleared: the single request fills it once, appending one PersonalBean per user entry.
     */
    private ArrayList<PersonalBean> list = new ArrayList<>();
    Adapter_RZ_Personnel adapter_rz_personnel;

    ResultCallback callback = new ResultCallback() {
        @Override
        public void onError(String apiName, Exception e) {
            Log.e("qth", "接口返回结果:网络请求错误！");
            endLoading();
        }

        @Override
        public void onResponse(String apiName, String results) {
            endLoading();
            Log.e("qth", "接口名称：" + apiName);
            Log.e("qth", "接口返回结果:" + results);
            if (TextUtils.isEmpty(apiName) || TextUtils.isEmpty(results)) {
                Toast.makeText(OA_RZ_conten_Activity.this, "网络异常，数据获取失败！", Toast.LENGTH_LONG).show();
                return;
            }
            if (apiName.equals("unionreportwork")) {

                try {
                    JSONObject object = new JSONObject(results);
                    if (object.getInt("code") == 200) {
                        // Here data is a single object, not an array as in the list screen; each
                        // key read with getString must be present or the block falls to the catch.
                        JSONObject jsonObject = object.getJSONObject("data");
                        String complete = jsonObject.getString("complete");
                        String summary = jsonObject.getString("summary");
                        String plan = jsonObject.getString("plan");
                        String coordinate = jsonObject.getString("coordinate");
                        String remarks = jsonObject.getString("remarks");
                        tvWanchen.setText(complete);
                        tvZongjie.setText(summary);
                        tvJihua.setText(plan);
                        tvBanzhu.setText(coordinate);
                        tvBeizhu.setText(remarks);
                        JSONArray array = jsonObject.getJSONArray("user");
                        // The label counts the user entries, so three users show 已读（3）.
                        tvYidu.setText("已读（" + array.length() + "）");
                        for (int i = 0; i < array.length(); i++) {
                            PersonalBean personalBean = new PersonalBean();
                            personalBean.setAccountName(array.getJSONObject(i).getString("username"));
                            personalBean.setAvatar(array.getJSONObject(i).getString("image"));
                            list.add(personalBean);
                        }
                        adapter_rz_personnel.notifyDataSetChanged();
                    } else {
                        showToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Text views set before the failing key keep their new text, and the list
                    // redraws with the users added so far.
                    e.printStackTrace();
                    adapter_rz_personnel.notifyDataSetChanged();
                }
            }
        }
    };

    private void initView() {
        tvWanchen = findViewById(R.id.tv_wanchen);
        tvZongjie = findViewById(R.id.tv_zongjie);
        tvJihua = findViewById(R.id.tv_jihua);
        tvBanzhu = findViewById(R.id.tv_banzhu);
        tvBeizhu = findViewById(R.id.tv_beizhu);
        tvYidu = findViewById(R.id.tv_yidu);
        // The adapter is attached to this list in onCreate, after this lookup.
        listView = findViewById(R.id.mylistView);
    }
}
