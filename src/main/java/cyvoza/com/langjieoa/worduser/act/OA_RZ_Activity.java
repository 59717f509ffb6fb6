/*
 * Shows a grid of entries fetched for the icon_id passed in the intent extra "id", and routes taps
 * to the log screens. onCreate opens the loading dialog, fires the "UnionPicture" request and
 * attaches the grid adapter to Ban_list; the callback fills Ban_list from the reply and refreshes
 * the grid. Tapping an entry opens OA_rizhi_Activity with a report type picked from the entry's
 * id. The right-hand header text opens OA_RZ_chakan_Activity.
 */
package cyvoza.com.langjieoa.worduser.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.qth.basemodule.tool.http.OkHttpEngine;
import com.qth.basemodule.tool.http.ResultCallback;
import com.qth.basemodule.view.MyGridView;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.Api_OA_UrlHttp;
import cyvoza.com.langjieoa.worduser.BaseOaActivity;
import cyvoza.com.langjieoa.worduser.adapter.Adapater_OA_griview;
import cyvoza.com.langjieoa.worduser.bean.ShaleListviewBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class OA_RZ_Activity extends BaseOaActivity {

    private MyGridView gridview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_rizi);
        initView();
        setTitleLayout("日志");
        // The header's right text is shown here and its click is handled in onClick.
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("查看日志");
        showPopDialog();
        OkHttpEngine.getInstance().getAsynHttp(callback, "UnionPicture", Api_OA_UrlHttp.iconcompany_iconchild + "icon_id=" + getIntent().getStringExtra("id"));
        adapater_oa_griview = new Adapater_OA_griview(Ban_list, OA_RZ_Activity.this);
        gridview.setAdapter(adapater_oa_griview);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent it = new Intent(OA_RZ_Activity.this, OA_rizhi_Activity.class);
                // Ids 2, 3 and 4 send type 日报 (daily), 周报 (weekly) and 月报 (monthly); any other id
                // starts OA_rizhi_Activity with no type extra.
                if (Ban_list.get(position).getId().equals("2")) {
                    it.putExtra("type", "日报");
                } else if (Ban_list.get(position).getId().equals("3")) {
                    it.putExtra("type", "周报");
                } else if (Ban_list.get(position).getId().equals("4")) {
                    it.putExtra("type", "月报");
                }
                startActivity(it);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base activity still handles its own views; only right_tv
        // is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_tv:
                startActivity(new Intent(OA_RZ_Activity.this, OA_RZ_chakan_Activity.class));
                break;
        }
    }

    ArrayList<ShaleListviewBean> Ban_list = new ArrayList<>();
    Adapater_OA_griview adapater_oa_griview;

    /**
     * Only replies named "UnionPicture" are used, matching the apiName given in onCreate.
     */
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
                Toast.makeText(OA_RZ_Activity.this, "网络异常，数据获取失败！", Toast.LENGTH_LONG).show();
                return;
            }
            if (apiName.equals("UnionPicture")) {
                try {
                    JSONObject object = new JSONObject(results);
                    // Cleared before the code check, so a non-200 reply drops the old entries and
                    // shows the server's msg as a toast.
                    Ban_list.clear();
                    if (object.getInt("code") == 200) {
                        JSONArray array = object.getJSONArray("data");
                        // Each data element must have id, title and image; a missing key throws,
                        // and the catch refreshes the grid with the entries added so far.
                        for (int i = 0; i < array.length(); i++) {
                            ShaleListviewBean shaleListviewBean = new ShaleListviewBean();
                            shaleListviewBean.setId(array.getJSONObject(i).getString("id"));
                            shaleListviewBean.setTitle(array.getJSONObject(i).getString("title"));
                            shaleListviewBean.setStringicon(array.getJSONObject(i).getString("image"));
                            Ban_list.add(shaleListviewBean);
                        }
                        adapater_oa_griview.notifyDataSetChanged();
                    } else {
                        showToast(object.getString("msg"));
                    }
                } catch (Exception e) {
                    adapater_oa_griview.notifyDataSetChanged();
                }

            }
        }
    };

    private void initView() {

        gridview = findViewById(R.id.mygridview);
    }
}
