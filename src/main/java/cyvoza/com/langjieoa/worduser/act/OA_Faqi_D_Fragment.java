/*
 * Lists requests fetched from summary_index with state=2 for the stored admin_id, and opens a
 * detail screen for the tapped row. onCreateView wraps the list field in an adapter, and onResume
 * sends a fresh asynchronous GET every time the fragment comes back into view. The callback clears
 * list, refills it from the response's data array and notifies the adapter. Because the adapter
 * and this class share one ArrayList instance, rows change only through that clear-and-refill
 * followed by notifyDataSetChanged.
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
 * 已审批Fragment页面
 */
public class OA_Faqi_D_Fragment extends BaseFragment {

    private View view;
    private ListView listView;
    /**
     * This instance is shared with the adapter, so it must be modified in place and never
     * reassigned.
     */
    ArrayList<UnionBean> list = new ArrayList<>();
    Adapater_OA_shenpi adapater_oa_shenpi;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oa_shenpi_, container, false);
        initView(view);

        // The adapter receives the same list reference that the callback later clears and refills.
        adapater_oa_shenpi = new Adapater_OA_shenpi(list, getActivity());
        listView.setAdapter(adapater_oa_shenpi);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),OA_shenpi_Conten_Activity.class);
                // Each extra is read from the UnionBean at the clicked position. "type" carries
                // the icon type, and "name" carries the composed display name.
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

    private void initView(View view) {
        listView = view.findViewById(R.id.listView);
    }

    @Override
    public void onResume() {
        super.onResume();
        showPopDialog();
        String admin_id = (String) SharedPreferencesHelper.get(getActivity(), "admin_id", "");
        showPopDialog();
        // The tag "union" is passed back to the callback as interfaceName and checked there. The
        // query reads, for example, from_id=7&state=2.
        OkHttpEngine.getInstance().getAsynHttp(callback, "union",
                Api_OA_UrlHttp.summary_index + ("from_id=" + admin_id + "&state=" + 2));
    }

    ResultCallback callback = new ResultCallback() {
        @Override
        public void onError(String interfaceName, Exception e) {
            Log.e("qth", "接口返回结果:" + "网络请求错误！");
            // endLoading runs on the error path too, which pairs it with the showPopDialog call
            // made before the request.
            endLoading();
        }

        @Override
        public void onResponse(String interfaceName, String result) {
            endLoading();
            Log.e("qth", "接口名称：" + interfaceName);
            Log.e("qth", "接口返回结果:" + result);
            // A response counts only when both the tag and the body are non-empty. Otherwise the
            // long network-error toast is shown.
            if (!TextUtils.isEmpty(interfaceName) && !TextUtils.isEmpty(result)) {
                if (interfaceName.equals("union")) {
                    try {
                        // The list is cleared before parsing, so a non-200 code or a parse error
                        // never leaves rows from the previous load in place.
                        list.clear();
                        JSONObject jsonObject = new JSONObject(result);
                        // Only code 200 is treated as success. Any other code shows the server's
                        // msg and refreshes the now-empty list.
                        if (jsonObject.getInt("code") == 200) {
                            // data is read as a string and then parsed again as an array.
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                            for (int i = 0; i < jsonArray.length(); i++) {

                                // getString throws if a key is missing. That ends the loop, but
                                // rows added before it stay in list and are shown through the
                                // catch block.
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
                                // The display name is built from two fields. For example, username
                                // "Li" and title "请假" give "Li的请假申请".
                                unionBean.setName(username + "的" + title+"申请");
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
                        // The adapter is notified even after a parse failure so the ListView
                        // matches the cleared or partly filled list.
                        adapater_oa_shenpi.notifyDataSetChanged();
                    }

                }
            } else {
                Toast.makeText(getActivity(), "网络异常，数据获取失败！", Toast.LENGTH_LONG).show();
            }

        }
    };
}
