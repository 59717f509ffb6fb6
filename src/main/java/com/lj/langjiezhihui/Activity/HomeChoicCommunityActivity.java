/*
 * Picker that lists communities, building units or rooms according to the "type" extra. It returns
 * the tapped row to the caller through setResult with code 1, 2 or 3 and then finishes. Building
 * and room lists load at once, using the areaid and buildingid extras. Communities load only after
 * a keyword search. Replies to either request arrive in getNetworkData, which refills the shared
 * list and sets the adapter's row style.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lj.langjiezhihui.Adapter.HomeCommunityAdapter;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.Bean.HomeCommunityBean;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.JsonProperty;
import com.lj.langjiezhihui.Utils.OkHttpNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:    选择小区、楼栋单元或房屋
 */
public class HomeChoicCommunityActivity extends BaseBaijuyiActivity implements View.OnClickListener {

    private ListView listView;
    List<HomeCommunityBean> list;
    private HomeCommunityAdapter adapter;
    private EditText edContent;
    private TextView tvGet;
    private String type;
    private LinearLayout llSs;
    private String buildingid = "";
    private String areaid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_choic_community);
        //get_arealist   小区

        //get_buildinglist   楼栋单元
        //get_roomlist  房号
        type = getIntent().getStringExtra("type");
        // type must be present because every branch below calls equals on it. areaid and
        // buildingid can be absent for the community picker, whose search sends neither.
        areaid = getIntent().getStringExtra("areaid");
        buildingid = getIntent().getStringExtra("buildingid");
        initView();
        if (type.equals("get_arealist")) {
            setTitleLayout("选择小区");
        } else if (type.equals("get_buildinglist")) {
            setTitleLayout("选择楼栋单元");
        } else {
            setTitleLayout("选择房屋");
        }
        list = new ArrayList<>();
        adapter = new HomeCommunityAdapter(context, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type.equals("get_arealist")) {
                    // Codes 1, 2 and 3 tell HoneAddActivity which level was picked. Each intent
                    // carries a display name plus the id the next level's query needs; rooms
                    // return getRoomid rather than getId.
                    setResult(1, new Intent().putExtra("area_name", list.get(position).getAreaName()).putExtra("areaid", list.get(position).getId()));
                } else if (type.equals("get_buildinglist")) {
                    setResult(2, new Intent().putExtra("building_name", list.get(position).getLymc()).putExtra("buildingid", list.get(position).getId()));
                } else {
                    setResult(3, new Intent().putExtra("room_name", list.get(position).getHouseNumber()).putExtra("roomid", list.get(position).getRoomid()));
                }
                finish();
            }
        });
        // Building units have no search bar, so they can only be picked from the full list loaded
        // below.
        if (type.equals("get_buildinglist")) {
            llSs.setVisibility(View.GONE);
        }
        // Communities get no initial load; the list stays empty until a keyword is searched.
        if (!type.equals("get_arealist")) {
            showPopDialog();
            Map<String, String> getMap = new HashMap<>();
            getMap.put("gettype", type);
            getMap.put("areaid", areaid);
            getMap.put("buildingid", buildingid);
            // The type string is also the request tag, and getNetworkData compares it as
            // method_name.
            OkHttpNet.getInstance().getAsynHttp(callback, type, Api_Baijuyi_Url.public_get + Api_Baijuyi_Url.getParams(getMap));
        }

    }

    private void initView() {
        listView = findViewById(R.id.listView);
        edContent = findViewById(R.id.ed_content);
        tvGet = findViewById(R.id.tv_get);
        tvGet.setOnClickListener(this);
        llSs = findViewById(R.id.ll_ss);
    }

    /**
     * Clears the list first, so each reply replaces the previous one. An empty 200 result while
     * the search box is blank returns silently, as on an initial building or room load; with a
     * keyword it shows a toast and the empty view. The row style is 1, 2 or 3 to match the tag.
     */
    @Override
    public void getNetworkData(String method_name, String data, int status) {
        super.getNetworkData(method_name, data, status);
        list.clear();
        adapter.notifyDataSetChanged();
        if (status == 200) {
            List<HomeCommunityBean> resultList = JsonProperty.parseList(data, HomeCommunityBean.class);
            list.addAll(resultList);
            if (list.size() == 0) {
                if (isEmpty(edContent.getText().toString().trim())) {
                    return;
                } else {
                    showToast("没有该关键字的小区");
                    setEmptyView(listView);
                    return;
                }
            }
            if (method_name.equals("get_arealist")) {
                adapter.setType(1);
            } else if (method_name.equals("get_buildinglist")) {
                adapter.setType(2);
            } else {
                adapter.setType(3);
            }
            adapter.notifyDataSetChanged();
        } else {
            setEmptyView(listView);
            showToast("没有该关键字的小区");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_get) {
            String keyword = edContent.getText().toString().trim();
            // A keyword is required; blank input only shows a toast and sends nothing.
            if (isEmpty(keyword)) {
                showToast("请输入关键字查询");
                return;
            }
            showPopDialog();
            Map<String, String> getMap = new HashMap<>();
            // Community search goes to get_areainfo with only areaname. Room search, the only
            // other case with a visible search bar, reuses public_get with the chosen ids plus
            // housenumber.
            if (type.equals("get_arealist")) {
                getMap.put("areaname", keyword);
                OkHttpNet.getInstance().getAsynHttp(callback, type, Api_Baijuyi_Url.get_areainfo + Api_Baijuyi_Url.getParams(getMap));
            } else {//其它
                getMap.put("gettype", type);
                getMap.put("areaid", areaid);
                getMap.put("buildingid", buildingid);
                getMap.put("housenumber", keyword);
                OkHttpNet.getInstance().getAsynHttp(callback, type, Api_Baijuyi_Url.public_get + Api_Baijuyi_Url.getParams(getMap));
            }
        }
    }
}
