/*
 * Shows a grid of entries fetched from the server for the icon id passed in the launching intent,
 * and opens one of three activities when an entry with id 7, 8 or 9 is tapped. onCreate starts the
 * asynchronous request, then builds the grid adapter over Ban_list. The callback refills that same
 * list and tells the adapter to redraw. Two header rows open their own screens through onClick.
 * They reach onClick because initView registered them with setClickListener.
 */
package cyvoza.com.langjieoa.worduser.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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

/**
 * 审批界面
 *
 */
public class OA_SPActivity extends BaseOaActivity {



    /**
     * Header rows; initView passes both to setClickListener, and onClick dispatches on their view
     * ids.
     */
    private LinearLayout llSp,llFq;
    private MyGridView gridview;

    Adapater_OA_griview adapater_oa_griview;

    /**
     * Backing list shared by the adapter and the callback: the callback clears and refills this
     * same instance rather than replacing it, so the adapter keeps seeing current data.
     */
    ArrayList<ShaleListviewBean> Ban_list = new ArrayList<>();

    /**
     * Serves the single request sent from onCreate; responses under any other apiName are ignored,
     * and onError only logs and calls endLoading, leaving the grid as it was.
     */
    ResultCallback callback = new ResultCallback() {
        @Override
        public void onError(String apiName, Exception e) {
            Log.e("qth", "接口返回结果:" + "网络请求错误！");
            endLoading();
        }

        @Override
        public void onResponse(String apiName, String response) {
            endLoading();
            Log.e("qth", "接口名称：" + apiName);
            Log.e("qth", "接口返回结果:" + response);
            // An empty api name or body is treated as a network failure and shows a long toast
            // without touching the list.
            if (!TextUtils.isEmpty(apiName) && !TextUtils.isEmpty(response)) {
                if (apiName.equals("UnionPicture")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Clearing comes after the JSON parse, so a body that is not valid JSON
                        // leaves the previous items in place; a non-200 code clears the list and
                        // shows the server's msg.
                        Ban_list.clear();
                        if (jsonObject.getInt("code") == 200) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            // A malformed item throws into the catch. Items added before it
                            // stay in the list, and the catch notifies the adapter.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                ShaleListviewBean bean = new ShaleListviewBean();
                                // getString throws when a key is missing, so every bean that
                                // reaches the list has an id, title and image string.
                                bean.setId(jsonArray.getJSONObject(i).getString("id"));
                                bean.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                bean.setStringicon(jsonArray.getJSONObject(i).getString("image"));

                                Ban_list.add(bean);
                            }
                            //通知adapter数据已经更新
                            adapater_oa_griview.notifyDataSetChanged();

                        } else {
                            showToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        adapater_oa_griview.notifyDataSetChanged();
                    }

                }
            } else {
                Toast.makeText(OA_SPActivity.this, "网络异常，数据获取失败！", Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_sp);
        initView();

        setTitleLayout("审批");

        showPopDialog();
        // The icon id comes from the launching intent; if that extra is absent, getStringExtra
        // yields null and the URL ends in "icon_id=null".
        OkHttpEngine.getInstance().getAsynHttp(callback, "UnionPicture", Api_OA_UrlHttp.iconcompany_iconchild + "icon_id=" + getIntent().getStringExtra("id"));
        adapater_oa_griview = new Adapater_OA_griview(Ban_list, OA_SPActivity.this);

        gridview.setAdapter(adapater_oa_griview);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Dispatch goes by the server-sent id, not the grid position: id "8" opens
                // OA_feiyong_Activity wherever it sits, and an id such as "10" matches no branch,
                // so the tap does nothing.
                if (Ban_list.get(position).getId().equals("7")) {
                    Intent intent = new Intent(OA_SPActivity.this, OA_qinjia_Activity.class);
                    startActivity(intent);
                } else if (Ban_list.get(position).getId().equals("8")) {
                    Intent intent = new Intent(OA_SPActivity.this, OA_feiyong_Activity.class);
                    startActivity(intent);
                } else if (Ban_list.get(position).getId().equals("9")) {
                    Intent intent = new Intent(OA_SPActivity.this, OA_shenling_Activity.class);
                    startActivity(intent);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // The base class sees the click first; this switch handles only the two header rows.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_fq:
                Intent intent = new Intent(this, OA_Faqi_DW_Activity.class);
                startActivity(intent);
                break;
            case R.id.ll_sp:
                 // intent was declared in the ll_fq case; all cases share one switch scope, so
                 // this only assigns it.
                 intent = new Intent(this, OA_shenpi_DW_Activity.class);
                startActivity(intent);
                break;

        }
    }



    /**
     * Must run right after setContentView and before onCreate touches gridview, since these fields
     * stay null until these lookups.
     */
    private void initView() {

        llSp = findViewById(R.id.ll_sp);
        setClickListener(llSp);
        llFq=findViewById(R.id.ll_fq);
        setClickListener(llFq);

        gridview=findViewById(R.id.gridview);
    }


}
