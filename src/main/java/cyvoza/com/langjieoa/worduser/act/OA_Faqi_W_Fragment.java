/*
 * Lists requests fetched from summary_index with state=1 for the stored admin_id, and opens a
 * detail screen when a row is tapped. onCreateView builds the adapter over the list field, and
 * onResume starts a new asynchronous GET each time the fragment resumes. The callback empties
 * list, rebuilds it from the data array in the response and calls notifyDataSetChanged. The
 * adapter and the callback work on one ArrayList instance, so that in-place refresh is the only
 * way rows change.
 */
package cyvoza.com.langjieoa.worduser.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.qth.basemodule.base.BaseFragment;
import com.qth.basemodule.tool.SharedPreferencesHelper;
import com.qth.basemodule.tool.http.OkHttpEngine;
import com.qth.basemodule.tool.http.ResultCallback;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.Api_OA_UrlHttp;
import cyvoza.com.langjieoa.worduser.adapter.Adapater_OA_shenpi;
import cyvoza.com.langjieoa.worduser.bean.UnionBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待审批Fragment页面
 */
public class OA_Faqi_W_Fragment extends BaseFragment {

    private ListView listView;

    /**
     * This list is read by the adapter and rewritten by the callback, so it has to stay the same
     * object for the fragment's life.
     */
    ArrayList<UnionBean> list = new ArrayList<>();
    Adapater_OA_shenpi adapater_oa_shenpi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oa_shenpi_, container, false);
        initView(view);

         // The adapter holds this exact list, which is why the callback only clears and refills
         // it.
         adapater_oa_shenpi = new Adapater_OA_shenpi(list, getActivity());
        listView.setAdapter(adapater_oa_shenpi);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),OA_shenpi_Conten_Activity.class);
                // Values come from the UnionBean at the tapped position. "type" holds the icon
                // type and "name" the composed display name.
                intent.putExtra("id",list.get(position).getId());
                intent.putExtra("name",list.get(position).getName());
                intent.putExtra("status",list.get(position).getStatus());
                intent.putExtra("avatar",list.get(position).getAvatar());
                intent.putExtra("type",list.get(position).getIcon_type());
                startActivity(intent);
            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // admin_id is read again on every resume, so each load uses the currently stored value.
        String admin_id = (String) SharedPreferencesHelper.get(getActivity(), "admin_id", "");
        showPopDialog();
        // The request is tagged "union" and matched by that tag in onResponse. The query reads,
        // for example, from_id=7&state=1.
        OkHttpEngine.getInstance().getAsynHttp(callback, "union",
                Api_OA_UrlHttp.summary_index + ("from_id=" + admin_id + "&state=" + 1));
    }

    private void initView(View view) {
        listView = view.findViewById(R.id.listView);

    }

    ResultCallback callback = new ResultCallback() {
        @Override
        public void onError(String interfaceName, Exception e) {
            Log.e("qth", "接口返回结果:" + "网络请求错误！");
            // A failed request still ends loading, closing the dialog opened in onResume.
            endLoading();
        }

        @Override
        public void onResponse(String interfaceName, String result) {
            endLoading();
            Log.e("qth", "接口名称：" + interfaceName);
            Log.e("qth", "接口返回结果:" + result);
            // Both the tag and the body must be non-empty. If either is empty, the network-error
            // toast is shown.
            if (!TextUtils.isEmpty(interfaceName) && !TextUtils.isEmpty(result)) {
                if (interfaceName.equals("union")) {
                    try {
                        // Clearing first means any failure below leaves an empty list rather than
                        // the results of the previous load.
                        list.clear();
                        JSONObject jsonObject = new JSONObject(result);
                        // Success is code 200. Any other code shows msg and notifies the adapter
                        // of the emptied list.
                        if (jsonObject.getInt("code") == 200) {
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                            for (int i = 0; i < jsonArray.length(); i++) {

                                // A missing key throws here and stops the loop. Earlier rows stay
                                // in list and are displayed through the catch block.
                                String username = jsonArray.getJSONObject(i).getString("username");
                                String title = jsonArray.getJSONObject(i).getString("title");
                                String unionID = jsonArray.getJSONObject(i).getString("id");
                                String unionstatus = jsonArray.getJSONObject(i).getString("status");
                                String unionavatar = jsonArray.getJSONObject(i).getString("image");
                                String unionaddTime = jsonArray.getJSONObject(i).getString("add_time");
                                String unionIconType = jsonArray.getJSONObject(i).getString("icon_type");
                                UnionBean unionBean = new UnionBean();
                                unionBean.setAddtime(unionaddTime);
                                unionBean.setAvatar(unionavatar);
                                unionBean.setIcon_type(unionIconType);
                                // The display name combines two fields. For example, "Li" and "请假"
                                // give "Li的请假申请".
                                unionBean.setName(username + "的" + title + "申请");
                                unionBean.setId(unionID);
                                unionBean.setStatus(unionstatus);
                                list.add(unionBean);

                            }
                                adapater_oa_shenpi.notifyDataSetChanged();

                        } else {
                            showToast(jsonObject.getString("msg"));
                            adapater_oa_shenpi.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The adapter is notified after a parse error so the view matches whatever
                        // the list now holds.
                        adapater_oa_shenpi.notifyDataSetChanged();
                    }

                }
            } else {
                Toast.makeText(getActivity(), "网络异常，数据获取失败！", Toast.LENGTH_LONG).show();
            }

        }
    };

}
