/*
 * Shows one server list of repair or complaint orders inside a tab, chosen by the gettype string
 * held in type. The view is built once in onCreateView. Pull-to-refresh calls getData, and
 * autoRefresh starts a refresh when the tab is first visible or when a "repair" EventBus message
 * arrives. getData posts type and uid, and the reply in getNetworkData refills list, the same
 * ArrayList the adapter draws from, after turning each satisfaction code into a label. Tapping a
 * row opens RepairContentActivity with that order and the list type.
 */
package com.lj.langjiezhihui.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lj.langjiezhihui.Adapter.RrpairAdapter;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiFragment;
import com.lj.langjiezhihui.Bean.RepairBean;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.JsonProperty;
import com.lj.langjiezhihui.Utils.OkHttpNet;
import com.qth.basemodule.tool.even.EventMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 报修记录详情界面
 */
public class Repair_RecordFragment extends BaseBaijuyiFragment {
    private View view;
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private RrpairAdapter adapter;
    private ImageView ivEmpty;
    /**
     * The adapter holds this same object, so the list is changed in place and never replaced; a
     * new list object would leave the adapter showing old rows.
     */
    private ArrayList<RepairBean> list = new ArrayList<>();
    String type;

    public Repair_RecordFragment() {
    }

    /**
     * type is kept in the arguments too, so a fragment rebuilt by the system through the no-arg
     * constructor reads it back in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public Repair_RecordFragment(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.w(TAG, "onViewCreated");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.w(TAG, "onCreateView");
        if (getArguments() != null) type = getArguments().getString("type");
        // The inflated view is cached, so a later onCreateView reuses it and does not register
        // with EventBus a second time, which EventBus rejects with an exception. The one
        // registration is undone in onDestroy.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_repair_record, container, false);
            EventBus.getDefault().register(this);
            initView(view);
            adapter = new RrpairAdapter(context, list);
            listView.setEmptyView(ivEmpty);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //进入报修详情界面
                    Intent intent = new Intent(context, RepairContentActivity.class);
                    // The bean handed over carries the label text in khmyd, not the numeric code,
                    // because getNetworkData has overwritten it.
                    intent.putExtra("bean", list.get(position));
                    intent.putExtra("type",type);
                    startActivity(intent);
                }
            });

            // The whole list comes in one request, so only pull-down refresh is enabled.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refresh) {
                    // Refreshes that fire while the base class still flags the tab as not yet
                    // first-visible do not request data.
                    if (!isFirstVisible) {
                        getData();
                    }
                }
            });

        }
        return view;
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();

        refreshLayout.autoRefresh();
    }


    public void getData() {
        Map<String, String> map = new HashMap<>();
        // type is also passed last as the request tag. gettype selects which list the server
        // returns.
        map.put("gettype", type);
        map.put("tockenid", uid);
        OkHttpNet.getInstance().postAsynHttp(callback, Api_Baijuyi_Url.zh_getdata, Api_Baijuyi_Url.postParams(map), type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "---onActivityResult");
    }

    @Override
    public void getNetworkData(String tag, String json, int code) {
        super.getNetworkData(tag, json, code);
        // The list is emptied before the status is checked, so a failed request leaves an empty
        // list and shows the empty image.
        list.clear();
        refreshLayout.finishRefresh();
        if (code == 200) {
            list.addAll(JsonProperty.parseList(json, RepairBean.class));

            // Worked example: a khmyd of "152" is replaced with 满意. Any value outside 149 to 153
            // becomes 未评价, and the 一般 label keeps its trailing space.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getKhmyd().equals("149")){
                    list.get(i).setKhmyd("非常差");
                }else if (list.get(i).getKhmyd().equals("150")){
                    list.get(i).setKhmyd("较差");
                }else if (list.get(i).getKhmyd().equals("151")){
                    list.get(i).setKhmyd("一般 ");
                }else if (list.get(i).getKhmyd().equals("152")){
                    list.get(i).setKhmyd("满意");
                }else if (list.get(i).getKhmyd().equals("153")){
                    list.get(i).setKhmyd("非常满意");
                }else{
                    list.get(i).setKhmyd("未评价");
                }
            }

        } else {
            showToast(JSON.parseObject(json).getString("msg"));
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onNetError(String error) {
        super.onNetError(error);
        // Passing false marks the refresh as failed; the list and adapter stay as they were.
        refreshLayout.finishRefresh(false);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private void initView(View view) {
        listView = view.findViewById(R.id.listView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        ivEmpty = view.findViewById(R.id.iv_empty);
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        // Repair_Evaluate_Activity posts "repair" after a successful rating. Tabs still flagged as
        // not first-visible skip this reload.
        if (event.getContent().equals("repair")) {
            Log.e(TAG, "onReceiveEvent");
            if (!isFirstVisible) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
