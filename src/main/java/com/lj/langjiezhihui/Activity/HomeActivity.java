/*
 * Lists the houses bound to the logged-in user and reloads them each time the screen becomes
 * visible, so a binding added in HoneAddActivity shows up after returning. The right title text
 * opens that binding screen. Responses arrive in the ResultCallback field, which refills the list
 * shared with Adapter_Home.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lj.langjiezhihui.Adapter.Adapter_Home;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.Bean.HomeBean;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.JsonProperty;
import com.lj.langjiezhihui.Utils.OkHttpNet;
import com.qth.basemodule.tool.SharedPreferencesHelper;
import com.qth.basemodule.tool.http.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseBaijuyiActivity {

    ArrayList<HomeBean> list;
    private ListView homeListview;
    Adapter_Home adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initView();
        setTitleLayout("我的房屋");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("添加绑定");
        list = new ArrayList<>();
        adapter = new Adapter_Home(context,list);
        homeListview.setAdapter(adapter);
        setEmptyView(homeListview);
       adapter.setListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

           }
       });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation. The stored uid (an empty string if none) is
        // sent as tockenid with gettype get_allrooms, tagged "zh_getroominfo" so the callback can
        // match the reply.
        showPopDialog();
        String uid = (String) SharedPreferencesHelper.get(this, "uid", "");
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("tockenid", uid);
        stringMap.put("gettype", "get_allrooms");
        OkHttpNet.getInstance().postAsynHttp(callback, Api_Baijuyi_Url.zh_getroominfo, Api_Baijuyi_Url.postParams(stringMap), "zh_getroominfo");

    }
    /**
     * Both paths call endLoading to dismiss the dialog opened by showPopDialog in onResume.
     */
    ResultCallback callback = new ResultCallback() {
        @Override
        public void onError(String method_name, Exception e) {
            Log.e("qth","接口返回结果:网络请求错误！"+method_name);
            endLoading();
        }
        @Override
        public void onResponse(String method_name, String result) {
            endLoading();
            Log.e("qth","接口名称："+method_name);
            Log.e("qth","接口返回结果:"+result);
            // An empty tag or body counts as a network failure and leaves the current list as it
            // is.
            if(TextUtils.isEmpty(method_name)|| TextUtils.isEmpty(result)){
                Toast.makeText(HomeActivity.this, "网络异常，数据获取失败！", Toast.LENGTH_LONG).show();
                return;
            }
            if(method_name.equals("zh_getroominfo")){
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    // The list is emptied before the code check, so a non-200 reply or a JSON
                    // error leaves an empty list, not stale rooms.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    if (code==200) {
                        // parseList is given the whole response body, not an extracted data field.
                        List<HomeBean> resultList = JsonProperty.parseList(result, HomeBean.class);
                        list.addAll(resultList);
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    adapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
            }
        }

    };
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()== R.id.right_tv){
            // Uses request code 0. No result is read from it, since onResume reloads the list
            // anyway.
            startActivityForResult(new Intent(this,HoneAddActivity.class),0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void initView() {
        homeListview = findViewById(R.id.home_listview);
    }
}
