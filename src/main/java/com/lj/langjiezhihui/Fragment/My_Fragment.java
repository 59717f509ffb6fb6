/*
 * Shows the account page: a header with avatar and nickname, plus an eight-item grid and a
 * four-item list of shortcuts that open other activities. onCreateView inflates the layout once,
 * wires the header views through initView, fills the two bean lists and attaches adapters and tap
 * listeners. onResume refreshes the header from SharedPreferences each time the page is shown.
 * Header taps and most entry taps check the stored isLogin flag and send signed-out users to
 * LoginActivity with a toast. The tap handlers choose actions by position, so they depend on the
 * order in which Get_gList and Get_lList add items.
 */
package com.lj.langjiezhihui.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.lj.langjiezhihui.Activity.HomeActivity;
import com.lj.langjiezhihui.Activity.IntegralActivity;
import com.lj.langjiezhihui.Activity.LoginActivity;
import com.lj.langjiezhihui.Activity.SetActivity;
import com.lj.langjiezhihui.Activity.UserDataActivity;
import com.lj.langjiezhihui.Adapter.Adapter_MyGridView;
import com.lj.langjiezhihui.Adapter.Adapter_MyListView;
import com.lj.langjiezhihui.BaseBaijuyiFragment;
import com.lj.langjiezhihui.Bean.MyGridViewBean;
import com.lj.langjiezhihui.Bean.MyListViewBean;
import com.lj.langjiezhihui.R;
import com.qth.basemodule.tool.SharedPreferencesHelper;
import com.qth.basemodule.view.MyGridView;
import com.qth.basemodule.view.MyListView;
import com.qth.basemodule.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class My_Fragment extends BaseBaijuyiFragment implements View.OnClickListener {

    /**
     * Inflated layout kept across onCreateView calls; while it is non-null the whole setup block
     * is skipped and the same view is returned.
     */
    private View view = null;
    private MyGridView myGridview;
    private MyListView myListview;
    /**
     * Backing data for the grid adapter; the order of entries here is the position the grid tap
     * listener tests.
     */
    private ArrayList<MyGridViewBean> G_list;
    private ArrayList<MyListViewBean> L_list;
    private Adapter_MyListView L_Adapter;
    private Adapter_MyGridView G_Adapter;
    private RoundImageView imgLogin;
    private ImageView imgLogin1;

    private String score_count;
    String now_bonus;
    String now_money;
    private TextView tvLogin;

    private LinearLayout tvToum;
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view== null){
            view = inflater.inflate(R.layout.my_framget,null);
            initView(view);
            tvToum = view.findViewById(R.id.tv_toum);
            G_list = new ArrayList<>();
            L_list = new ArrayList<>();
            Get_gList();
            G_Adapter = new Adapter_MyGridView(G_list,getActivity());
            myGridview.setAdapter(G_Adapter);
            // Initializes the FileDownloader library with the context; because it sits inside the
            // null check, it runs only on the first inflate.
            FileDownloader.setup(context);
            myGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // With isLogin true, position 1 opens HomeActivity and position 5 opens
                    // IntegralActivity, matching the second and sixth beans added by Get_gList;
                    // positions other than 0 show an in-development toast. Without the flag, every
                    // tap, position 0 included, shows the login toast and opens LoginActivity.
                    if((Boolean) SharedPreferencesHelper.get(getActivity(), "isLogin", false)){
                        if(position==0){
                            // the first item has no action
                        }else if(position==1){
                            Intent intent = new Intent(getActivity(), HomeActivity.class);
                            startActivity(intent);
                        }
                        else if (position==5){
                            Intent intent = new Intent(getActivity(),IntegralActivity.class);
                            startActivity(intent);
                        }else {
                            showToast("当前功能开发中...");
                        }
                    }else {
                        showToast("请先登录！");
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
            Get_lList();
            L_Adapter = new Adapter_MyListView(L_list,getActivity());
            myListview.setAdapter(L_Adapter);
            myListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The flag is read before branching, but only position 0 uses it. Position 3,
                    // the fourth bean and the settings entry, opens SetActivity whether or not the
                    // user is signed in, and positions 1 and 2 show a maintenance toast.
                    Boolean loggedIn = (Boolean) SharedPreferencesHelper.get(getActivity(),
                            "isLogin", false);
                    if (position == 0) {
                        //个人资料
                        if(loggedIn){
                            Intent intent = new Intent(getActivity(), UserDataActivity.class);
                            startActivity(intent);
                        }else {
                            showToast("请先登录！");
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                    else if (position == 3) {
                        Intent intent = new Intent(getActivity(), SetActivity.class);
                        startActivity(intent);
                    }
                    else {
                        showToast("功能维护中");
                    }
                }
            });

        }
       return view;
    }

    private void share(String s, Uri uri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (uri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            shareIntent.putExtra("sms_body", s);
        } else {
            shareIntent.setType("text/plain");
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, s);
        startActivity(Intent.createChooser(shareIntent, "分享一下"));
    }

    /**
     * Adds four list entries, each with empty content text; their order fixes the positions the
     * list tap listener tests, for example index 0 is the profile entry and index 3 the settings
     * entry.
     */
    private void Get_lList() {
        MyListViewBean bean = new MyListViewBean();
        bean.setTitle("个人资料");
        bean.setContent("");
        bean.setImg(R.mipmap.wd_grzl);
        L_list.add(bean);

        bean = new MyListViewBean();
        bean.setTitle("咨询反馈");
        bean.setContent("");
        bean.setImg(R.mipmap.wd_zxfk);
        L_list.add(bean);
        bean = new MyListViewBean();
        bean.setTitle("应用分享");
        bean.setContent("");
        bean.setImg(R.mipmap.wd_yyfx);
        L_list.add(bean);
        bean = new MyListViewBean();
        bean.setTitle("设置");
        bean.setContent("");
        bean.setImg(R.mipmap.wd_sz);
        L_list.add(bean);


    }

    /**
     * Adds eight grid entries, each with a title, a subtitle and an icon; indexes 1 and 5 are the
     * only ones the grid listener opens as activities.
     */
    private void Get_gList() {
        MyGridViewBean bean = new MyGridViewBean();
        bean.setTitle("我的车辆");
        bean.setContent("查看车辆信息");
        bean.setImg(R.mipmap.wd_wdcl);
        G_list.add(bean);
        bean = new MyGridViewBean();
        bean.setTitle("我的房屋");
        bean.setContent("查看房屋信息");
        bean.setImg(R.mipmap.wd_wdfw);
        G_list.add(bean);
        bean = new MyGridViewBean();
        bean.setTitle("消息中心");
        bean.setContent("一栏小区信息");
        bean.setImg(R.mipmap.wd_xxzx);
        G_list.add(bean);
        bean = new MyGridViewBean();
        bean.setTitle("我的收藏");
        bean.setContent("最爱的商品、店铺");
        bean.setImg(R.mipmap.wd_wdsc);
        G_list.add(bean);
        bean = new MyGridViewBean();
        bean.setTitle("我的订单");
        bean.setContent("买够附件小店");
        bean.setImg(R.mipmap.wd_wddd);
        G_list.add(bean);
        bean = new MyGridViewBean();
        bean.setTitle("我的金豆");
        bean.setContent("我的电子小金库");
        bean.setImg(R.mipmap.wd_wdzc);
        G_list.add(bean);
        bean = new MyGridViewBean();
        bean.setTitle("我的活动");
        bean.setContent("小区同城嗨玩中");
        bean.setImg(R.mipmap.wd_hd);
        G_list.add(bean);
        bean = new MyGridViewBean();
        bean.setTitle("积分商城");
        bean.setContent("敬请期待");
        bean.setImg(R.mipmap.wd_wdjf);
        G_list.add(bean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header state depends on account_id, not on the isLogin flag the tap handlers read.
        // An empty or missing id shows the register/login prompt, the default head and the main
        // color.
        String id = (String) SharedPreferencesHelper.get(getActivity(), "account_id", "");
        Log.e("qth","id=="+id);
        if (TextUtils.isEmpty(id)) {
            tvLogin.setText("登录/注册");
            imgLogin.setImageResource(R.mipmap.default_head);
            tvToum.setBackgroundResource(R.color.main_color);
        } else {
            // 0x55bfbfbf is an ARGB value: light gray at alpha 0x55 out of 0xFF, about one third
            // opaque, in place of the main color used when signed out.
            tvToum.setBackgroundColor(0x55bfbfbf);
            // The avatar is the image source for both header images.
            String avatar=(String)SharedPreferencesHelper.get(context,"avatar","");
            String nick=(String)SharedPreferencesHelper.get(context,"nick","");
            // Without an avatar the placeholders show; Picasso refuses an empty path.
            if (TextUtils.isEmpty(avatar)) avatar = null;
            tvLogin.setText(nick);
            // The same avatar fills the round header image, with default_head as placeholder and
            // error image, and the second header image, with taichuantop in both roles.
            Picasso.with(context)
                    .load(avatar)
                    .placeholder(R.mipmap.default_head)
                    .error(R.mipmap.default_head)
                    .into(imgLogin);
            Picasso.with(context)
                    .load(avatar)
                    .placeholder(R.mipmap.taichuantop)
                    .error(R.mipmap.taichuantop)
                    .into(imgLogin1);
        }
    }

    @Override
    public void onClick(View v) {
        // Reached from taps on the nickname text and the round avatar, which initView registers;
        // signed-in users go to UserDataActivity, others get the login toast and LoginActivity.
        boolean loggedIn = (Boolean) SharedPreferencesHelper.get(getActivity(),"isLogin", false);
        if(loggedIn){
            startActivity(new Intent(getActivity(), UserDataActivity.class));
        }else{
            showToast("请先登录！");
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    /**
     * Must run before the adapters and listeners in onCreateView are attached, since those use
     * myGridview and myListview assigned here; it also registers this fragment as the click
     * listener for the header text and avatar.
     */
    private void initView(View view) {
        imgLogin1 = view.findViewById(R.id.img_login1);
        imgLogin = view.findViewById(R.id.img_login);
        tvLogin = view.findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);
        imgLogin.setOnClickListener(this);
        tvToum = view.findViewById(R.id.tv_toum);
        myGridview = view.findViewById(R.id.my_gridview);
        myListview = view.findViewById(R.id.my_listview);
    }
}
