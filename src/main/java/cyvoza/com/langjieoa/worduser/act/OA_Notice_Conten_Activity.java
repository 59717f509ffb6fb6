/*
 * Loads one notice, identified by the "notice_id" extra, and fills four text views with its time,
 * read count, title and content. onCreate binds the views and then sends a single asynchronous GET
 * tagged "notice". The callback parses the response and writes the views only when error is 0,
 * unlike the list screens, which test code == 200.
 */
package cyvoza.com.langjieoa.worduser.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.qth.basemodule.tool.http.OkHttpEngine;
import com.qth.basemodule.tool.http.ResultCallback;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.Api_OA_UrlHttp;
import cyvoza.com.langjieoa.worduser.BaseOaActivity;
import cyvoza.com.langjieoa.worduser.bean.NoticeBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OA_Notice_Conten_Activity extends BaseOaActivity {

    private TextView tvTime;
    private TextView tvReading;
    private TextView tvTitle;
    private TextView tvContent;
    NoticeBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_notice_conten_);
        initView();
        setTitleLayout("公告详情");
        // admin_id comes from BaseOaActivity. The query reads, for example,
        // status=1&from_id=7&id=42.
        OkHttpEngine.getInstance().getAsynHttp(callback, "notice", Api_OA_UrlHttp.notice + "status=1&from_id="
                + admin_id+ "&id="
                + getIntent().getStringExtra("notice_id")
        );

    }

    private void initView() {
        tvTime = findViewById(R.id.tv_time);
        tvReading = findViewById(R.id.tv_reading);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
    }

    ResultCallback callback = new ResultCallback() {
        @Override
        public void onError(String interfaceName, Exception e) {
            Log.e("qth", "接口返回结果:" + "网络请求错误！"+interfaceName);
            // On a failed request the views keep their layout text, and only the loading state is
            // ended.
            endLoading();
        }
        @Override
        public void onResponse(String interfaceName, String result) {
            endLoading();
            Log.e("qth", "接口名称：" + interfaceName);
            Log.e("qth", "接口返回结果:" + result);
            // An empty tag or body shows the network-error toast instead.
            if (!TextUtils.isEmpty(interfaceName) && !TextUtils.isEmpty(result)) {
                if (interfaceName.equals("notice")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A non-zero error leaves the views unchanged and shows no message.
                        if (jsonObject.getInt("error") == 0) {
                            tvTime.setText(jsonObject.getJSONObject("data").getString("addtime"));
                            tvTitle.setText(jsonObject.getJSONObject("data").getString("title"));
                            tvContent.setText(jsonObject.getJSONObject("data").getString("content"));
                            // The count is wrapped in full-width parentheses. For example, num
                            // "15" shows 阅读（15）.
                            tvReading.setText("阅读（"+jsonObject.getJSONObject("data").getString("num")+"）");
                        }
                    } catch (JSONException e) {
                        // Fields are set in order, so if for example "content" is missing, the
                        // time and title are already shown when this catch runs.
                        e.printStackTrace();
                    }

                }
            } else {
                Toast.makeText(OA_Notice_Conten_Activity.this, "网络异常，数据获取失败！", Toast.LENGTH_LONG).show();
            }

        }
    };

}
