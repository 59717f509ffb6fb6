/*
 * Lists the approval records returned for the stored admin_id with state 1, and opens a detail
 * screen for the tapped record. onCreateView inflates the layout and binds an adapter to the list
 * field. onResume sends the request each time the fragment resumes, so the rows reload after
 * returning from the detail screen. The callback clears and refills that same list, then tells the
 * adapter to redraw. Tapping a row copies the record's fields into intent extras and adds a
 * "shenpi" flag set to 1.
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

public class OA_Shenpi_D_Fragment extends BaseFragment {

    ListView listView;

    /**
     * One list instance shared by the adapter and the callback; it is only cleared and refilled,
     * so the adapter never needs rebinding.
     */
    ArrayList<UnionBean> list = new ArrayList<>();

    Adapater_OA_shenpi adapater_oa_shenpi;


    /**
     * Reacts only to responses tagged "union"; onError just logs and calls endLoading, so the rows
     * already shown stay on screen.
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
            if (!TextUtils.isEmpty(apiName) && !TextUtils.isEmpty(response)) {
                if (apiName.equals("union")) {
                    // Cleared before parsing, so a body that fails to parse, a non-200 code or an
                    // empty data array all end with an empty list that the adapter is then told
                    // about.
                    list.clear();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("code") == 200) {
                            // Reading data with getString and reparsing it accepts both a real
                            // JSON array and a string holding one, since getString returns an
                            // array's JSON text.
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                            for (int i = 0; i < jsonArray.length(); i++) {

                                // A missing key throws JSONException and ends the loop; rows added
                                // before it stay and are shown by the notify in the catch.
                                String username = jsonArray.getJSONObject(i).getString("username");
                                String title = jsonArray.getJSONObject(i).getString("title");
                                String id = jsonArray.getJSONObject(i).getString("id");
                                String status = jsonArray.getJSONObject(i).getString("status");
                                String image = jsonArray.getJSONObject(i).getString("image");
                                String add_time = jsonArray.getJSONObject(i).getString("add_time");
                                String icon_type = jsonArray.getJSONObject(i).getString("icon_type");
                                UnionBean bean = new UnionBean();
                                bean.setAddtime(add_time);
                                bean.setIcon_type(icon_type);
                                bean.setAvatar(image);
                                // The display name joins two fields, e.g. username "u1" and title
                                // "Leave" give "u1的Leave"; the detail screen receives this joined
                                // text as "name".
                                bean.setName(username + "的" + title);
                                bean.setId(id);
                                bean.setStatus(status);
                                list.add(bean);
                            }


                        } else {
                            showToast(jsonObject.getString("msg"));
                        }

                        //通知adapter数据已经更新
                        adapater_oa_shenpi.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();

                        //通知adapter数据已经更新
                        adapater_oa_shenpi.notifyDataSetChanged();

                    }
                }
            } else {
                // An empty api name or response shows a long toast and leaves the list unchanged.
                Toast.makeText(getActivity(), "网络异常，数据获取失败！", Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_oa_shenpi_, container, false);

        initView(view);
        adapater_oa_shenpi = new Adapater_OA_shenpi(list, getActivity());
        listView.setAdapter(adapater_oa_shenpi);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), OA_shenpi_Conten_Activity.class);
                // The position indexes list directly, which holds because the adapter is built on
                // this same list.
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("name", list.get(position).getName());
                intent.putExtra("status", list.get(position).getStatus());
                intent.putExtra("avatar", list.get(position).getAvatar());
                intent.putExtra("type", list.get(position).getIcon_type());
                // This extra is added only by the state=1 list; the state=2 fragment opens the
                // same screen without it.
                intent.putExtra("shenpi", 1);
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
        // Loading here rather than in onCreateView refreshes the list on every resume, for example
        // after coming back from the detail screen.
        super.onResume();

        showPopDialog();
        // admin_id falls back to "" when nothing is stored, giving a query of "from_id=&state=1".
        String admin_id = (String) SharedPreferencesHelper.get(getActivity(), "admin_id", "");

        showPopDialog();
        OkHttpEngine.getInstance().getAsynHttp(callback, "union", Api_OA_UrlHttp.apply + "from_id=" + admin_id + "&state=" + "1");
    }
}
