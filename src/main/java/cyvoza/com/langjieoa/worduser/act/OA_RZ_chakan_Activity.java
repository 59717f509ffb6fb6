/*
 * Lists work logs in two tabs, tv_dsp and tv_ysp, each loaded from the reportwork_index endpoint
 * for the inherited admin_id; the first tab adds case=1 and the second does not. onCreate loads
 * the first tab. onClick slides viewLine under the chosen tab, records that tab's apiName in
 * tabApiName and requests its list. The shared callback only accepts a reply whose apiName equals
 * tabApiName, rebuilds list from it and refreshes the adapter. Tapping a row opens
 * OA_RZ_conten_Activity with the row's id under "unionreportwork_id".
 */
package cyvoza.com.langjieoa.worduser.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qth.basemodule.tool.BaseTools;
import com.qth.basemodule.tool.http.OkHttpEngine;
import com.qth.basemodule.tool.http.ResultCallback;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.Api_OA_UrlHttp;
import cyvoza.com.langjieoa.worduser.BaseOaActivity;
import cyvoza.com.langjieoa.worduser.adapter.Adapter_OA_rizhi;
import cyvoza.com.langjieoa.worduser.bean.OA_RizhiBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OA_RZ_chakan_Activity extends BaseOaActivity implements View.OnClickListener{

    private TextView tvDsp;
    private TextView tvYsp;
    private View viewLine;
    private ListView listView;

    private ArrayList<OA_RizhiBean> list = new ArrayList<OA_RizhiBean>();
    // The API name of the selected tab; a late reply under the other tab's name is dropped.
    private String tabApiName = "unionreportwork";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_rz_chakan_);
        initView();
        setTitleLayout("看日志");
        showPopDialog();
        // Uses the same apiName as the initial value of tabApiName, so this first reply is
        // accepted.
        OkHttpEngine.getInstance().getAsynHttp(
                callback,
                "unionreportwork",
                Api_OA_UrlHttp.reportwork_index + "from_id=" + admin_id + "&case=1");
        // The adapter shares list with the callback, which clears and refills it in place.
        adapter_oa_rizhi=new Adapter_OA_rizhi(list,OA_RZ_chakan_Activity.this);
        listView.setAdapter(adapter_oa_rizhi);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent it =new Intent(OA_RZ_chakan_Activity.this,OA_RZ_conten_Activity.class);
                // This key must match the one OA_RZ_conten_Activity reads to build its report_id
                // query.
                it.putExtra("unionreportwork_id",list.get(position).getId());
                startActivity(it);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The indicator's own width is the offset of the second tab: with a 200 px wide line,
        // tv_ysp moves it to x=200 and tv_dsp back to 0, each over 150 ms.
        int translateX = viewLine.getWidth();
        ViewPropertyAnimator viewPropertyAnimator = viewLine.animate();
        switch (view.getId()) {
            case R.id.tv_dsp:
                // Both tabs use the same callback, each under its own API name, so only the
                // selected tab's reply fills the list.
                showPopDialog();
                viewPropertyAnimator.translationX(0).setDuration(150).start();
                tabApiName = "unionreportwork";
                OkHttpEngine.getInstance().getAsynHttp(
                        callback,
                        tabApiName,
                        Api_OA_UrlHttp.reportwork_index + "from_id=" + admin_id + "&case=1");
                break;
            case R.id.tv_ysp:
                showPopDialog();
                viewPropertyAnimator.translationX(translateX).setDuration(150).start();
                tabApiName = "unionreportwork_ysp";
                OkHttpEngine.getInstance().getAsynHttp(
                        callback,
                        tabApiName,
                        Api_OA_UrlHttp.reportwork_index + "from_id=" + admin_id);
                break;
        }
    }

    Adapter_OA_rizhi adapter_oa_rizhi;
    ResultCallback callback = new ResultCallback() {

        @Override
        public void onError(String apiName, Exception e) {
            Log.e("qth", "接口返回结果:网络请求错误！");
            endLoading();
        }

        @Override
        public void onResponse(String apiName, String results) {
            // endLoading runs for every reply, including one that is then ignored for not matching
            // tabApiName.
            endLoading();
            Log.e("qth", "接口名称：" + apiName);
            Log.e("qth", "接口返回结果:" + results);
            if (TextUtils.isEmpty(apiName) || TextUtils.isEmpty(results)) {
                Toast.makeText(OA_RZ_chakan_Activity.this, "网络异常，数据获取失败！", Toast.LENGTH_LONG).show();
                return;
            }
            // When the user switches tabs quickly both requests can be in flight; a reply sent
            // under the other tab's name is ignored whatever order the replies arrive in.
            if (apiName.equals(tabApiName)) {
                // Cleared before parsing, so a non-200 reply shows an empty list together with the
                // server's msg toast.
                list.clear();
                try {
                    JSONObject object = new JSONObject(results);
                    if (object.getInt("code") == 200) {
                        JSONArray array = new JSONArray(object.getString("data"));
                        for (int i = 0; i < array.length(); i++) {
                            String username = array.getJSONObject(i).getString("username");
                            String image = array.getJSONObject(i).getString("image");
                            String complete = array.getJSONObject(i).getString("complete");
                            String summary = array.getJSONObject(i).getString("summary");
                            String plan = array.getJSONObject(i).getString("plan");
                            String coordinate = array.getJSONObject(i).getString("coordinate");
                            String addtime = array.getJSONObject(i).getString("addtime");
                            String type = array.getJSONObject(i).getString("type");
                            OA_RizhiBean oa_rizhiBean = new OA_RizhiBean();
                            oa_rizhiBean.setId(array.getJSONObject(i).getString("id"));
                            // Appending "000" multiplies the addtime digits by 1000, so 5 becomes
                            // 5000, before getStrTime formats it down to minutes.
                            oa_rizhiBean.setAddtime(BaseTools.getStrTime(addtime + "000", "yyyy-MM-dd HH:mm"));
                            oa_rizhiBean.setComplete(complete);
                            oa_rizhiBean.setSummary(summary);
                            oa_rizhiBean.setPlan(plan);
                            oa_rizhiBean.setCoordinate(coordinate);
                            oa_rizhiBean.setName(username);
                            oa_rizhiBean.setAvatar(image);
                            oa_rizhiBean.setType(type);
                            list.add(oa_rizhiBean);
                        }
                    } else {
                        showToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Refreshed after the try, so the list redraws whether parsing succeeded, hit a
                // non-200 code or threw midway with some rows added.
                adapter_oa_rizhi.notifyDataSetChanged();
            }
        }
    };

    private void initView() {
        tvDsp = findViewById(R.id.tv_dsp);
        // Both tabs route to this activity's onClick.
        tvDsp.setOnClickListener(this);
        tvYsp = findViewById(R.id.tv_ysp);
        tvYsp.setOnClickListener(this);
        viewLine = findViewById(R.id.view_line);
        listView = findViewById(R.id.listView);

    }
}
