/*
 * Drives the property home screen: a banner of adverts, a scrolling notice strip and notice list,
 * pull-to-refresh, and service tiles. Its content depends on the login state and on the room bound
 * to the user. Every request goes through OkHttpNet with the inherited callback and a tag string,
 * and getNetworkData dispatches each reply on that tag. room_id and room_name are the shared
 * state, mirrored in SharedPreferences. With no room stored, the room list is fetched first, the
 * first room is adopted, and intLoing runs again to load the adverts and notices for it.
 */
package com.lj.langjiezhihui.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.flyco.roundview.RoundLinearLayout;
import com.lj.langjiezhihui.Activity.HomeActivity;
import com.lj.langjiezhihui.Activity.LoginActivity;
import com.lj.langjiezhihui.Activity.MyWebviewActivity;
import com.lj.langjiezhihui.Activity.NoticeActivity;
import com.lj.langjiezhihui.Activity.PayPropertyActivity;
import com.lj.langjiezhihui.Activity.RepairActivity;
import com.lj.langjiezhihui.Adapter.Adapter_Wy_gg;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiFragment;
import com.lj.langjiezhihui.Bean.AdvBean;
import com.lj.langjiezhihui.Bean.RoomBean;
import com.lj.langjiezhihui.Bean.WyggBean;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.JsonProperty;
import com.lj.langjiezhihui.Utils.OkHttpNet;
import com.lj.langjiezhihui.View.AutoVerticalViewView;
import com.qth.basemodule.tool.SharedPreferencesHelper;
import com.qth.basemodule.tool.even.EventMessage;
import com.qth.basemodule.view.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Uses the inherited isLogin, uid, context, callback, showToast and showPopDialog without
 * declaring them.
 */
public class Property_Fragmen extends BaseBaijuyiFragment implements View.OnClickListener {
    private LinearLayout llJfView;
    private LinearLayout llBxView;
    private LinearLayout llTxView;
    private LinearLayout llBgView;
    private LinearLayout llXqttView;
    private RelativeLayout llYjbjView;
    private RelativeLayout llLxwyView;
    private Banner bannerView;
    private AutoVerticalViewView avAdv;
    private MyListView myListview;
    private View view;
    /**
     * Advert records from the "app_adverts" reply, kept in the same order as list_img so that a
     * banner position indexes the right advert on click.
     */
    private ArrayList<AdvBean> list_adv = new ArrayList<>();
    /**
     * Image URLs fed to the banner; it starts with the two fixed images added in setAdv and is
     * replaced only when a non-empty advert list arrives.
     */
    private ArrayList<String> list_img = new ArrayList<>();
    /**
     * Notice items shared by the list adapter and the vertical scroller; both click handlers index
     * into it by position.
     */
    ArrayList<WyggBean> list_gg = new ArrayList<>();
    private TextView tvTouristName;
    private RoundLinearLayout rllAddress;
    /**
     * Rooms from the latest "zh_getdata" reply; it is cleared on every such reply before the
     * status is checked, and it is read later by the action-sheet click.
     */
    private ArrayList<RoomBean> homeBeen =new ArrayList<>();
    /**
     * An empty string means no room is bound; every room-dependent branch tests equals("") on this
     * value.
     */
    private String room_id = "";
    private String room_name = "";
    private SmartRefreshLayout refreshLayout;
    /**
     * A value of 0 silences the bind prompt in showTishi, and any tap handled by onClick sets it
     * to 1, so the dialog only follows a user action and never an automatic load.
     */
    int viewShow = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached; only the first call wires listeners and loads data, and
        // later calls reuse the same view.
        if (view == null) {
            view = inflater.inflate(R.layout.shop_framget, null);
            initView(view);
            // setAdv runs before any request so the banner already has its loader and fallback
            // images when a reply calls start().
            setAdv();
            // Room values are read from preferences before intLoing, because intLoing branches on
            // room_id.
            room_id =(String)  SharedPreferencesHelper.get(context,"room_id","");
            room_name =(String)  SharedPreferencesHelper.get(context,"room_name","");
            intLoing(false);
            avAdv.setOnItemClickListener(new AutoVerticalViewView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    //跳转到公告详情内容
                    Intent intent = new Intent(getActivity(), MyWebviewActivity.class);
                    intent.putExtra("title", list_gg.get(position).getTitle());
                    // The detail URL appends "id=" and the notice id to get_notice, e.g. id 12
                    // gives get_notice + "id=12".
                    intent.putExtra("url", Api_Baijuyi_Url.get_notice + "id=" + list_gg.get(position).getId());
                    startActivity(intent);
                }
            });
            adapter_wy_gg =new Adapter_Wy_gg(list_gg,getActivity());
            myListview.setAdapter(adapter_wy_gg);
            myListview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                    //跳转到公告详情内容
                    Intent intent = new Intent(getActivity(), MyWebviewActivity.class);
                    intent.putExtra("title", list_gg.get(position).getTitle());
                    intent.putExtra("url", Api_Baijuyi_Url.get_notice + "id=" + list_gg.get(position).getId());
                    startActivity(intent);
                }
            });
            // Only pull-to-refresh is enabled; each reply branch calls finishRefresh, and
            // onNetError calls finishRefresh(false), to stop the spinner.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    intLoing(true);
                }
            });
        }else {
            // On reuse the prompt is silenced, and a logged-in user with no room gets the room
            // list re-requested quietly, without the loading dialog.
            viewShow =0;
            if(isLogin &&  room_id.equals("") ){
                tvTouristName.setText("绑定房屋");
                Map<String, String> maps = new HashMap<>();
                maps.put("gettype","get_roomlist");
                maps.put("tockenid",uid);
                OkHttpNet.getInstance().postAsynHttp(callback,Api_Baijuyi_Url.zh_getroominfo, Api_Baijuyi_Url.postParams(maps),"zh_getdata");
            }
        }
        return view;
    }

    /**
     * Has three outcomes. Not logged in: start the banner on its fixed images and end the refresh.
     * Logged in with no room: request the room list. Logged in with a room: request the adverts
     * and the notices for that room.
     */
    public void intLoing(boolean type){
        if(isLogin ){
            if( room_id.equals("") ){
                tvTouristName.setText("绑定房屋");
                showPopDialog();
                Map<String, String> maps = new HashMap<>();
                maps.put("gettype","get_roomlist");
                maps.put("tockenid",uid);
                OkHttpNet.getInstance().postAsynHttp(callback,Api_Baijuyi_Url.zh_getroominfo, Api_Baijuyi_Url.postParams(maps),"zh_getdata");
            }else {
                tvTouristName.setText(room_name);
                // getAsynHttp takes the tag first and the URL second, the reverse of postAsynHttp,
                // where the tag comes last.
                OkHttpNet.getInstance().getAsynHttp(callback,"app_adverts", Api_Baijuyi_Url.get_advertisementlist);
                Map<String, String> maps = new HashMap<>();
                maps.put("tockenid",uid);
                maps.put("roomid", room_id);
                OkHttpNet.getInstance().postAsynHttp(callback,Api_Baijuyi_Url.zhget_notice, Api_Baijuyi_Url.postParams(maps),"announcements");
            }
        }else {
            // The banner is started here because this branch sends no advert request whose reply
            // would start it.
            bannerView.start();
            refreshLayout.finishRefresh();
            tvTouristName.setText("请先登录");
            showToast("请先登录");
        }

    }

    /**
     * Configures the banner once; slides change every 3000 ms, and the two numeric settings are
     * passed straight to the banner library.
     */
    public void setAdv() {
        bannerView.setBannerStyle(1);
        //设置图片加载器
        bannerView.setImageLoader(new PicassoImageLoader());
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                try {
                    // While no adverts have loaded, the banner shows the fixed images, so clicks
                    // are ignored; the catch also absorbs a position past the end of list_adv.
                    if (list_adv.size() == 0) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), MyWebviewActivity.class);
                    intent.putExtra("title", list_adv.get(position).getTitle());
                    intent.putExtra("url", list_adv.get(position).getUrl());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //设置轮播时间
        bannerView.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        bannerView.setIndicatorGravity(6);
        // These fixed images show until adverts load, and they stay if the advert list comes back
        // empty.
        list_img.add("http://api.property.example/static/device/img/a1.jpg");
        list_img.add("http://api.property.example/static/device/img/a2.jpg");
        bannerView.setImages(list_img);
    }

    /**
     * The banner calls displayImage for each entry of list_img; the path is cast to String, so
     * that list must hold only strings. The jiazai image shows while loading and on error, and
     * FIT_XY stretches the picture to the view.
     */
    class PicassoImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Log.e("qth","path=="+path);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.with(context).load((String) path).placeholder(R.mipmap.jiazai).error(R.mipmap.jiazai).into(imageView);
        }
    }

    @Override
    public void onNetError(String error) {
        super.onNetError(error);
        refreshLayout.finishRefresh(false);
    }

    /**
     * Routes each reply by the tag given when its request was sent.
     */
    @Override
    public void getNetworkData(String from, String response, int statusCode) {
        if (from.equals("app_adverts")) {
            refreshLayout.finishRefresh();
            if(statusCode ==200 ){
                list_adv.clear();
                list_adv.addAll(JsonProperty.parseList(response, AdvBean.class));
                // An empty advert list leaves list_img untouched, so the banner keeps the fixed
                // images or the previous adverts.
                if (list_adv.size() == 0) {
                    bannerView.start();
                }else {
                    list_img.clear();
                    for (int i = 0; i < list_adv.size(); i++) {
                        // Each image URL is url_property + "Advertisement/Images/" + picture, e.g.
                        // picture "a.png" gives url_property + "Advertisement/Images/a.png".
                        list_img.add( Api_Baijuyi_Url.url_property+"Advertisement/Images/"+list_adv.get(i).getPicture());
                    }
                    bannerView.setImages(list_img);
                    bannerView.start();
                }
            }else {
                bannerView.start();
            }
        } else if (from.equals("announcements")) {
            refreshLayout.finishRefresh();
            if(statusCode ==200 ){
                list_gg.clear();
                // The notice reply is a JSON object whose "data" field holds the array, which is
                // parsed again as a list of WyggBean.
                String data = JSON.parseObject(response).getString("data");
                list_gg.addAll(JSON.parseArray(data,WyggBean.class));
                adapter_wy_gg.notifyDataSetChanged();
                // The adapter and the scroller receive the same list so their positions match.
                avAdv.setViews(list_gg);
            }
        }else if (from.equals("property_phone")) {
            // This branch counts statusCode 0 as success, unlike the 200 used by the other
            // branches.
            if(statusCode ==0 ){
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("点击确认拨打物业电话");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String data = JSON.parseObject(response).getString("data");
                        // ACTION_DIAL opens the dialer with the number from the "data" field
                        // filled in, without placing the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create();
                builder.show();
            }
        }else if (from.equals("zh_getdata")) {
            // Room-list reply. A failed or empty result shows the bind prompt (silenced unless a
            // tap set viewShow) and starts the banner on whatever images it holds.
            refreshLayout.finishRefresh();
            homeBeen.clear();
            if(statusCode ==200 ){
                String data = JsonProperty.parseString(response);
                // An empty string from parseString is handled as the user having no rooms.
                if(data.equals("")){
                    showTishi();
                    viewShow =0;
                    bannerView.start();
                    refreshLayout.finishRefresh();
                }else{
                    homeBeen.addAll(JsonProperty.parseList(response,RoomBean.class));
                    // With no stored room, the first room is adopted and persisted, and
                    // intLoing(true) then takes the room branch. With a stored room, the list was
                    // asked for by the address button, so the user picks one.
                    if( room_id.equals("")){
                        room_id = homeBeen.get(0).getId();
                        // The display name joins area name and house number with no separator,
                        // e.g. "Area" and "3-101" give "Area3-101".
                        room_name = homeBeen.get(0).getAreaName()+homeBeen.get(0).getHouseNumber();
                        SharedPreferencesHelper.put(getActivity(), "room_id",room_id);
                        SharedPreferencesHelper.put(getActivity(), "room_name",room_name);
                        tvTouristName.setText(room_name);
                        intLoing(true);
                    }else{
                        String[] stringList = new String[homeBeen.size()];
                        for (int i = 0; i < homeBeen.size(); i++) {
                            stringList[i]=homeBeen.get(i).getAreaName()+homeBeen.get(i).getHouseNumber();
                        }
                        new AlertView("选择您的地点", null, "取消", null, stringList, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Cancelling the sheet reports position -1, which leaves the
                                // current room unchanged.
                                if(position!=-1){
                                    tvTouristName.setText( homeBeen.get(position).getAreaName()+ homeBeen.get(position).getHouseNumber());
                                    room_id = homeBeen.get(position).getId();
                                    room_name = homeBeen.get(position).getAreaName()+homeBeen.get(position).getHouseNumber();
                                    SharedPreferencesHelper.put(getActivity(), "room_id",room_id);
                                    SharedPreferencesHelper.put(getActivity(), "room_name",room_name);
                                    // Reloads the adverts and notices for the newly chosen room.
                                    intLoing(false);
                                }
                            }
                        }).setCancelable(true).show();
                    }
                }
            }else{
                showTishi();
                viewShow =0;
                bannerView.start();
                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Returns early while viewShow is 0; otherwise it shows a toast and a dialog whose confirm
     * button opens HomeActivity.
     */
    private void showTishi() {
        if(viewShow==0) return;
        showToast("请先绑定房屋");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("您还未绑定房屋，点击确认前去绑定");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(getActivity(), HomeActivity.class));
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create();
        builder.show();
    }

    /**
     * Must run before anything touches these views; every clickable view uses this fragment as its
     * listener, and onClick dispatches on the view id.
     */
    private void initView(View view) {
        bannerView = view.findViewById(R.id.banner);
        llJfView =view.findViewById(R.id.ll_jf);
        llJfView.setOnClickListener(this);
        llBxView =view.findViewById(R.id.ll_bx);
        llBxView.setOnClickListener(this);
        llTxView =view.findViewById(R.id.ll_tx);
        llTxView.setOnClickListener(this);
        llBgView =view.findViewById(R.id.ll_bg);
        llBgView.setOnClickListener(this);
        llXqttView =view.findViewById(R.id.ll_xqtt);
        llXqttView.setOnClickListener(this);
        llYjbjView =view.findViewById(R.id.ll_yjbj);
        llYjbjView.setOnClickListener(this);
        llLxwyView =view.findViewById(R.id.ll_lxwy);
        llLxwyView.setOnClickListener(this);
        avAdv =view.findViewById(R.id.av_adv);
        myListview = view.findViewById(R.id.my_listview);
        tvTouristName = view.findViewById(R.id.tv_tourist_name);
        rllAddress = view.findViewById(R.id.rll_address);
        rllAddress.setOnClickListener(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    /**
     * Created in onCreateView and refreshed by the "announcements" branch after list_gg changes.
     */
    Adapter_Wy_gg adapter_wy_gg;

    @Override
    public void onClick(View v) {
        // A tap from a logged-out user goes to the login screen before viewShow is changed or any
        // id is checked.
        if (!isLogin) {
            IsLogin();
            return;
        }
        viewShow = 1;
        switch (v.getId()) {
            case R.id.ll_jf:
                if(room_id.equals("")){
                    showTishi();
                }else {
                    startActivity(new Intent(getActivity(), PayPropertyActivity.class));
                }
                break;
            case R.id.ll_bx:
                if(room_id.equals("")){
                    showTishi();
                }else {
                    // Both repair-style tiles open RepairActivity and differ only in the "fwlx"
                    // extra, "145" here and "137" below.
                    startActivity(new Intent(getActivity(), RepairActivity.class).putExtra("fwlx","145"));
                }
                break;
            case R.id.ll_tx:
                if(room_id.equals("")){
                    showTishi();
                }else {
                    startActivity(new Intent(getActivity(), RepairActivity.class).putExtra("fwlx","137"));
                }
                break;
            case R.id.ll_bg:
                showToast("功能维护中");
                break;
            case R.id.ll_xqtt:
                if(room_id.equals("")){
                    showTishi();
                }else {
                    startActivity(new Intent(getActivity(), NoticeActivity.class));
                }
                break;
            case R.id.ll_yjbj:
                showToast("功能尚未开放");
                break;
            case R.id.ll_lxwy:
                showToast("功能尚未开放");
                break;
            case R.id.rll_address:
                // Shows the loading dialog and requests the room list; the reply opens the room
                // picker when a room is already stored, or adopts the first room otherwise.
                viewShow = 1;
                showPopDialog();
                Map<String, String> maps = new HashMap<>();
                maps.put("gettype","get_roomlist");
                maps.put("tockenid",uid);
                OkHttpNet.getInstance().postAsynHttp(callback,Api_Baijuyi_Url.zh_getroominfo, Api_Baijuyi_Url.postParams(maps),"zh_getdata");
                break;
        }
    }

    /**
     * Shows the login prompt and opens LoginActivity; onClick calls it for any tap made while
     * logged out.
     */
    public void IsLogin() {
        showToast("请先登录");
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }


    /**
     * A "room" event reloads through intLoing(false) using the in-memory room_id and room_name,
     * which are not re-read from preferences here.
     */
    @Override
    public void onReceiveEvent(EventMessage eventMessage) {
        super.onReceiveEvent(eventMessage);
        switch (eventMessage.getContent()){
            case "room":
                intLoing(false);
                break;
        }
    }
}
