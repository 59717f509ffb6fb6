/*
 * Loads and lists the signed-in user's past field sign-ins. onCreate reads admin_id from
 * SharedPreferences, sends one GET tagged "unionclock" with it as from_id, and binds an adapter
 * over the shared list field. The callback parses the reply into WaiqinBean items, appends them to
 * that list and refreshes the adapter.
 */
package cyvoza.com.langjieoa.worduser.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.qth.basemodule.tool.BaseTools;
import com.qth.basemodule.tool.SharedPreferencesHelper;
import com.qth.basemodule.tool.http.OkHttpEngine;
import com.qth.basemodule.tool.http.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.Api_OA_UrlHttp;
import cyvoza.com.langjieoa.worduser.BaseOaActivity;
import cyvoza.com.langjieoa.worduser.adapter.Adapter_waiqin_lishi;
import cyvoza.com.langjieoa.worduser.bean.WaiqinBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*外勤历史记录*/
public class OA_waiqin_lishi_Activity extends BaseOaActivity {

    /**
     * Backing list shared by the adapter and the callback. It is only appended to and never
     * cleared, so the adapter shows items in the order the server returns them.
     */
    private ArrayList<WaiqinBean> list = new ArrayList<>();
    private ListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_waiqin_lishi_);
        initView();
        setTitleLayout("我的签到");
        showPopDialog();
        admin_id = (String) SharedPreferencesHelper.get(this, "admin_id", "");
        OkHttpEngine.getInstance().getAsynHttp(callback, "unionclock", Api_OA_UrlHttp.signout_index + "from_id=" + admin_id);
        // The adapter holds this same list object, so items the callback appends later show up
        // after notifyDataSetChanged without a new adapter.
        adapter_waiqin_lishi = new Adapter_waiqin_lishi(list, this);
        listView.setAdapter(adapter_waiqin_lishi);
    }

    Adapter_waiqin_lishi adapter_waiqin_lishi;

    ResultCallback callback = new ResultCallback() {
        @Override
        public void onError(String thatTag, Exception e) {
            Log.e("qth", "接口返回结果:" + "网络请求错误！");
            endLoading();
        }

        @Override
        public void onResponse(String thatTag, String result) {
            endLoading();
            Log.e("qth", "接口名称：" + thatTag);
            Log.e("qth", "接口返回结果:" + result);
            // An empty tag or an empty body is reported as a network failure and nothing is
            // parsed.
            if (TextUtils.isEmpty(thatTag) || TextUtils.isEmpty(result)) {
                Toast.makeText(OA_waiqin_lishi_Activity.this, "网络异常，数据获取失败！", Toast.LENGTH_LONG).show();
                return;
            }
            if (thatTag.equals("unionclock")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 fills the list; any other code shows the server's msg text
                    // instead.
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // An item missing address, addtime, desc or pic throws JSONException,
                        // which ends the loop. Items added before it stay in list, but the adapter
                        // is not notified.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            WaiqinBean bean = new WaiqinBean();
                            bean.setAddress(jsonArray.getJSONObject(i).getString("address"));
                            bean.setAddtime(BaseTools.getStrTime(jsonArray.getJSONObject(i).getString("addtime")));
                            bean.setDesc(jsonArray.getJSONObject(i).getString("desc"));
                            List<String> strings = new ArrayList<>();
                            // Each pic entry is stored as its string form, one per element, in the
                            // server's order.
                            for (int j = 0; j < jsonArray.getJSONObject(i).getJSONArray("pic").length(); j++) {
                                strings.add(jsonArray.getJSONObject(i).getJSONArray("pic").get(j).toString());
                            }
                            bean.setPic(strings);
                            list.add(bean);
                        }
                        adapter_waiqin_lishi.notifyDataSetChanged();
                    } else {
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void initView() {
        listView = findViewById(R.id.listView);
    }
}
