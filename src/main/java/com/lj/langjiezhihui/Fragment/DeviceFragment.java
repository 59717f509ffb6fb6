/*
 * Drives the device tab: a left list picks one of four device kinds, and a right list shows and
 * operates devices of that kind. Opening the tab or pulling to refresh loads the intercom list,
 * and it also starts a Baidu location fix that feeds the weather header, the map and the charger
 * search coordinates. Each HTTP request carries a string tag, and getNetworkData switches on that
 * tag to fill list_right and set the adapter type. Door and lamp commands go out over the shared
 * MQTT tool, and their replies come back through mqttmessageArrived, which matches them against
 * the topic remembered when the command was sent. Charger search draws markers on the map instead
 * of filling the list, and a scanned QR code opens the charging screens.
 */
package com.lj.langjiezhihui.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cyvoza.lib_baidu.LocationHelper;
import com.lj.langjiezhihui.Activity.AddCompanyActivity;
import com.lj.langjiezhihui.Activity.ChargeActivity;
import com.lj.langjiezhihui.Activity.ChargeContenActivity;
import com.lj.langjiezhihui.Activity.DeviceJurisdictionActivity;
import com.lj.langjiezhihui.Activity.LoginActivity;
import com.lj.langjiezhihui.Adapter.DeviceLifeAdapter;
import com.lj.langjiezhihui.Adapter.DeviceRightAdapter;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiFragment;
import com.lj.langjiezhihui.Bean.ChargingNearBean;
import com.lj.langjiezhihui.Bean.DecviceListBean;
import com.lj.langjiezhihui.Bean.ImgBean;
import com.lj.langjiezhihui.MainActivity;
import com.lj.langjiezhihui.OnMqttMassg;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Tools.mqtt.MqttToolText;
import com.lj.langjiezhihui.Utils.JsonProperty;
import com.lj.langjiezhihui.Utils.OkHttpNet;
import com.qth.basemodule.act.ZxingActivity;
import com.qth.basemodule.bean.BaseBean;
import com.qth.basemodule.tool.SharedPreferencesHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.welrato.UCSManager;
import com.welrato.data.UcsReason;
import com.welrato.listener.ILoginListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cyvoza.com.taichuan.activity.VideoConverseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceFragment extends BaseBaijuyiFragment implements OnMqttMassg, View.OnClickListener {

    private ListView lifeListview;
    private ListView rightListview;
    private ArrayList<ImgBean> list_life = new ArrayList<>();//左边栏
    private ArrayList<DecviceListBean> list_right = new ArrayList<>();//右边栏
    /**
     * Community rows from the "company" response; the picker's positions index straight into this
     * list, so it is cleared before each refill.
     */
    private ArrayList<BaseBean> list_room = new ArrayList<>();
    private DeviceLifeAdapter lifeAdapter;
    private DeviceRightAdapter rightAdapter;
    private SmartRefreshLayout refreshLayout;
    private ImageView ivTq;
    private TextView tvWd;
    private TextView tvAddress;
    private TextView tvAddressRoom;
    private TextureMapView mMapView;
    /**
     * ENTR, INTER, CHARGE and LAM are the values set with rightAdapter.setType; most click,
     * long-press and MQTT handlers branch on the current type with equals, so the empty type set
     * while a request is pending matches none of them.
     */
    public static String ENTR = "EntranceGuard";
    public static String INTER = "Intercom";
    public static String CHARGE = "Charge";
    private static String LAM = "lam";
    /**
     * Taken from the static MainActivity.mqttTool in onCreateView, before any publish can run;
     * this fragment only publishes on it.
     */
    private MqttToolText mqttTool;
    private View view;
    /**
     * Topic of the door just sent "ON"; a reply counts only when its first field equals this
     * value, and it is reset to empty once handled.
     */
    String EntrTopics = "";
    /**
     * Topic of the lamp this user just toggled; only an MQTT echo for this topic raises the toast
     * and the switch record, and the echo then clears it.
     */
    String LamDowm = "";
    /**
     * Row whose lamp status was changed ahead of the MQTT reply, so a failed reply can flip that
     * same row back.
     */
    private int myposition = 0;
    /**
     * Row last touched by a switch or button; the "taichuan" response and the lamp and door switch
     * records read list_right at this index, so it must still point at that device when the reply
     * arrives.
     */
    private int indext = 0;
    private ImageView ivSys;
    private RelativeLayout rlMap;
    private EditText edSs;
    private ImageView ivSs;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Refetches the lamp list only when lamps are showing, so states changed elsewhere appear. The
     * null check covers a resume before setAdaListion has built the adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (rightAdapter== null) return;
        if (rightAdapter.getType().equals(LAM)) {
            showPopDialog();
            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            OkHttpNet.getInstance().getAsynHttp(callback, "lamp", Api_Baijuyi_Url.lamp_room + Api_Baijuyi_Url.getParams(params));
        }
        // TextureMapView must get the host's lifecycle calls; onPause mirrors this.
        mMapView.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused, so setup runs once per fragment
        // instance. The order matters: initView finds the views that the other steps use, setData
        // fills list_life before its adapter is built, and setAdaListion creates rightAdapter
        // before any network reply needs it.
        if (view == null) {
            mqttTool = MainActivity.mqttTool;
            view = inflater.inflate(R.layout.fragment_device, container, false);
            initView(view);
            setData();
            setRefreshLayout();
            setAdaListion();
            starFirst();
            startLocation();
        }
        return view;
    }

    /**
     * Loads the intercom list when logged in; otherwise it stops the refresh spinner at once,
     * because no request will end it, and offers the login screen.
     */
    private void starFirst() {
        if (isLogin) {
            getTaichuan_h1();
        } else {
            refreshLayout.finishRefresh();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示").setMessage("您还未登录，点击确认前去登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }).setNegativeButton("取消", null);
            builder.create();
            builder.show();
        }


    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    /**
     * Builds both adapters and the right list's button callbacks. DeviceRightAdapter reports
     * clicks with the row position stored as the view tag.
     */
    private void setAdaListion() {
        lifeAdapter = new DeviceLifeAdapter(getActivity(), list_life);
        lifeListview.setAdapter(lifeAdapter);

        rightAdapter = new DeviceRightAdapter(getActivity(), list_right);
        // setEmptyView only toggles visibility, so the empty placeholder must first be added to
        // the list's parent to appear when list_right is empty.
        View view = LayoutInflater.from(context).inflate(R.layout.view_empty1, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ((ViewGroup) rightListview.getParent()).addView(view);
        rightListview.setEmptyView(view);

        rightListview.setAdapter(rightAdapter);

        // The adapter passes -1 for an offline device; notifyDataSetChanged then redraws the
        // switch so it falls back to its old state.
        rightAdapter.setOnSwitchListener(new DeviceRightAdapter.OnSwitchListener() {
            @Override
            public void listener(int position, boolean isChecked) {
                indext = position;
                if (position == -1) {
                    showToast("设备不在线");
                    rightAdapter.notifyDataSetChanged();
                    return;
                }
                LamDowm = list_right.get(position).getTopics();
                myposition = position;
                Log.w("qth", "---" + isChecked);
                // isChecked is the state before the tap: false publishes "ON" and sets status "1",
                // true publishes "OFF" and sets "0". The status changes before any reply, and
                // mqttmessageArrived reverts it through myposition if the command fails.
                if (!isChecked) {
                    mqttTool.publish(list_right.get(position).getTopics(), "ON");
                    list_right.get(myposition).setStatus("1");
                } else {
                    mqttTool.publish(list_right.get(position).getTopics(), "OFF");
                    list_right.get(myposition).setStatus("0");
                }
                rightAdapter.notifyDataSetChanged();
            }
        });


        // Handles the two buttons on a right-list row, the main action button and the secondary
        // key button; the behavior depends on the adapter type.
        rightAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                indext = position;
                switch (v.getId()) {
                    case R.id.rtv_k:
                        if (rightAdapter.getType().equals(ENTR)) {
                            showPopDialog();
                            // Remember the door topic before publishing, so the reply that arrives
                            // on mqttmessageArrived can be matched to this door.
                            EntrTopics = list_right.get(position).getTopics();
                            mqttTool.publish(list_right.get(position).getTopics(), "ON");
                        } else if (rightAdapter.getType().equals(INTER)) {
                            showPopDialog();
                            // Intercoms with an empty desire are opened through postTaichuan,
                            // addressed by fuselage number with a 30 second timeout; the reply
                            // comes back under the tag "taichuan". Rows with a desire go to the
                            // tocamera endpoint with the account name, address, device id and
                            // current company_id.
                            if (list_right.get(position).getDesire().equals("")) {
                                Map<String, String> map = new HashMap<>();
                                map.put("timeout", "30");
                                map.put("data", "0000");
                                OkHttpNet.getInstance().postTaichuan(callback, list_right.get(position).getFuselage_number(), Api_Baijuyi_Url.postParams(map), "taichuan");
                            } else {
                                String name = (String) SharedPreferencesHelper.get(getActivity(), "account", "");
                                Map<String, String> map = new HashMap<>();
                                map.put("name", name);
                                map.put("address", list_right.get(position).getName());
                                map.put("deviceid", list_right.get(position).getDeviceid());
                                map.put("desire", list_right.get(position).getDesire());
                                map.put("company_id", company_id);
                                OkHttpNet.getInstance().postAsynHttp(callback, Api_Baijuyi_Url.tocamera, Api_Baijuyi_Url.postParams(map), "tocamera");
                            }
                        } else if (rightAdapter.getType().equals(CHARGE)) {
                            Intent it = new Intent(getActivity(), ChargeActivity.class);
                            it.putExtra("topics", list_right.get(position).getTopics());
                            it.putExtra("name", list_right.get(position).getName());
                            startActivity(it);
                        }
                        break;
                    case R.id.iv_ks:
                        // For doors, this button shows the stored password, and the positive
                        // button copies it to the clipboard. For other types it starts a video
                        // call.
                        if (rightAdapter.getType().equals(ENTR)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("提示").setMessage("门禁密码为：" + list_right.get(position).getPassword()).setPositiveButton("复制并关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setText(list_right.get(position).getPassword());
                                }
                            }).setNegativeButton("取消", null);
                            builder.create();
                            builder.show();
                        } else {
                            // The video call needs a connected UCSManager session. Without one,
                            // the saved "vedio_token" is used to connect first, and an empty token
                            // stops here.
                            String mToken = (String) SharedPreferencesHelper.get(getActivity(), "vedio_token", "");
                            if (UCSManager.isConnect()) {
                                starAct(position);
                            } else {
                                // Only masks the token in the log; an empty token logs as empty
                                // and any other token logs as three stars.
                                Log.e("qth", "mToken==" + (mToken.equals("") ? "" : "***"));
                                if (mToken.equals("")) {
                                    showToast("vedio_token=null");
                                    return;
                                }
                                showPopDialog();
                                UCSManager.connect(mToken, new ILoginListener() {
                                    @Override
                                    public void onLogin(UcsReason ucsReason) {
                                        endLoading();
                                        // Only reason code 300107 is taken as a successful login,
                                        // and it goes on to the call screen; any other code shows
                                        // a retry toast.
                                        if (ucsReason.getReason() == 300107) {
                                            starAct(position);
                                        } else {
                                            showToast("网络延迟，请稍后再试");
                                        }
                                    }
                                });
                            }
                        }
                        break;
                }
            }
        });
    }

    private void setRefreshLayout() {
        // Pull-to-refresh hides the charger map, moves the left selection back to the intercom
        // row, restarts location and reloads intercoms; loading more is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                rlMap.setVisibility(View.GONE);
                lifeAdapter.setIndex(0);
                lifeAdapter.notifyDataSetChanged();
                startLocation();
                starFirst();
            }
        });
    }

    /**
     * Requests the intercom list for the current uid; the reply arrives under
     * "visual_entrance_guard", which also ends the pull-to-refresh.
     */
    public void getTaichuan_h1() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        OkHttpNet.getInstance().getAsynHttp(callback, "visual_entrance_guard", Api_Baijuyi_Url.visual_entrance_guardV2 + Api_Baijuyi_Url.getParams(params));

    }

    /**
     * Opens the video call for the row: the fuselage number is sent as userId, call_phone and
     * unlock_id, and the row id as equipment_id.
     */
    private void starAct(int position) {
        DecviceListBean bean = list_right.get(position);
        Intent it = new Intent(getActivity(), VideoConverseActivity.class);
        // REORDER_TO_FRONT brings an existing call activity forward instead of stacking a second
        // one.
        it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); // 加入标记
        it.putExtra("userName", bean.getName());
        it.putExtra("userId", bean.getFuselage_number());
        it.putExtra("call_phone", bean.getFuselage_number());
        it.putExtra("unlock_id", bean.getFuselage_number());
        it.putExtra("equipment_id", bean.getId());
        startActivity(it);
    }

    public void IsLogin() {
        showToast("请先登录");
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    private BaiduMap mBaiduMap;
    private LocationHelper helper;
    private MyLocationData locData;
    /**
     * Default coordinates used by the charger search and the locate button until the first
     * location callback replaces them. They are kept as strings because they go into query
     * parameters and are parsed back with Double.valueOf for LatLng.
     */
    private boolean isFirstLoc = true; // 是否首次定位
    private String longitude = "108.286878";
    private String latitude = "22.881278";
    private SuggestionSearch mSuggestionSearch;
    private Button map_button;
    private InfoWindow mInfoWindow;
    private String city = "";// 城市

    /**
     * Runs on creation and on every refresh. Each run makes a new SuggestionSearch and registers
     * the marker, suggestion, map-click and location listeners again, then starts LocationHelper,
     * whose callback fills city, the header, the map and the saved coordinates.
     */
    public void startLocation() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // 创建在线建议查询实例
        mSuggestionSearch = SuggestionSearch.newInstance();
        // 创建图标点击事件监听
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            // Marker extra info holds the ChargingNearBean put there when the "charging_pile_near"
            // markers were drawn; the popup is a Button with that charger's name, rendered into a
            // bitmap.
            @Override
            public boolean onMarkerClick(final Marker marker) {
                map_button = new Button(context);
                map_button.setBackgroundResource(R.mipmap.popup);
                final ChargingNearBean info = (ChargingNearBean) marker.getExtraInfo().get("info");
                map_button.setText(info.getName());
                map_button.setTextColor(Color.BLACK);
                map_button.setPadding(30, 0, 30, 0);
                InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick() {
                        // An offline charger (is_online 0) only shows a toast; an online one opens
                        // ChargeActivity with its topics and name.
                        if (info.getIs_online() == 0) {
                            showToast("设备不在线");
                            return;
                        }
                        startActivity(new Intent(context, ChargeActivity.class).putExtra("topics", info.getTopics()).putExtra("name", info.getName()));
                    }
                };
                // The InfoWindow sits 60 pixels above the marker position, and a tap on it runs
                // the listener built above.
                LatLng ll = marker.getPosition();
                //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(map_button), ll, -60, listener);
                //显示InfoWindow
                mBaiduMap.showInfoWindow(mInfoWindow);
                // Returning true marks the marker click as handled.
                return true;
            }
        });
        // 创建搜索监听
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(final SuggestionResult res) {
                // A null result or a null suggestion list ends the search without showing
                // anything.
                if (res == null || res.getAllSuggestions() == null) {
                    return;
                }
                String[] arr = new String[res.getAllSuggestions().size()];
                int index = 0;
                List<String> data = new ArrayList<>();
                final List<SuggestionResult.SuggestionInfo> infos = new ArrayList<>();
                // Only suggestions with both a key and a point are kept, and data and infos are
                // appended together, so a position picked from data indexes the same entry in
                // infos.
                for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
                    if (info.key != null && info.getPt() != null) {
                        data.add(info.key);
                        infos.add(info);
                        Log.w("qth", "key---" + info.key);
                        arr[index] = info.key;
                        index++;
                    }
                }
                new AlertView("请选择位置", null, "取消", null, data.toArray(new String[0]), context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // AlertView reports -1 for cancel, so nothing is requested.
                        if (position == -1) {
                            return;
                        }
                        showPopDialog();
                        Map<String, String> map = new HashMap<>();
                        map.put("longitude", infos.get(position).getPt().longitude + "");
                        map.put("latitude", infos.get(position).getPt().latitude + "");
                        // Searches chargers within radius 5000 around the chosen point while the
                        // map moves there at zoom 18; the reply draws markers through the
                        // "charging_pile_near" branch.
                        map.put("radius", "5000");
                        LatLng ll = new LatLng(infos.get(position).getPt().latitude, infos.get(position).getPt().longitude);
                        MapStatus.Builder builder = new MapStatus.Builder();
                        builder.target(ll).zoom(18.0f);
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                        OkHttpNet.getInstance().getAsynHttp(callback, "charging_pile_near", Api_Baijuyi_Url.charging_pile_near + Api_Baijuyi_Url.getParams(map));
                    }
                }).setCancelable(true).show();

            }
        };
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        // 创建地图点击事件监听
        BaiduMap.OnMapClickListener listener1 = new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Any tap on the map closes the charger popup; POI taps return false and are left
                // unhandled.
                mBaiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        };
        mBaiduMap.setOnMapClickListener(listener1);

        // LocationHelper is shared through getInstance; setCallBack replaces the callback on each
        // startLocation run.
        helper = LocationHelper.getInstance(getActivity());//单例模式的获取
        helper.setCallBack(new LocationHelper.LocationCallBack() {
            @Override
            public void callBack(BDLocation location) {//回调地址
                // The weather request uses the city name from the fix, and the same city is saved
                // for later suggestion searches.
                OkHttpNet.getInstance().getAsynHttp(callback, "weather", Api_Baijuyi_Url.weather + "city=" + location.getCity());
                tvAddress.setText(location.getCity() + " " + location.getDistrict());
                city = location.getCity();
                locData = new MyLocationData.Builder().latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                // Saves the fix as strings so the charger search and the locate button use the
                // real position from now on.
                longitude = location.getLongitude() + "";
                latitude = location.getLatitude() + "";
            }
        });
        helper.start();
    }

    /**
     * Finds the header, map and search views and sets the click handling for both lists; the
     * current date is written into the room label.
     */
    private void initView(View view) {
        lifeListview = view.findViewById(R.id.life_listview);
        rightListview = view.findViewById(R.id.right_listview);

        // Every left-row tap hides the map first, and logged-out users are sent to login before
        // any selection changes.
        lifeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rlMap.setVisibility(View.GONE);
                if (!isLogin) {
                    IsLogin();
                    return;
                }
                lifeAdapter.setIndex(position);
                lifeAdapter.notifyDataSetChanged();
                // The type is blanked until the reply sets it, so while a request is in flight no
                // right-row handler treats the rows as the old kind.
                rightAdapter.setType("");
                // Positions 0 to 3 follow the order of setData: intercom, door lock, lighting,
                // charger.
                if (position == 0) {//可视对讲
                    showPopDialog();
                    getTaichuan_h1();
                } else if (position == 1) {//云门禁
                    getLock();
                } else if (position == 2) {//云照明
                    showPopDialog();
                    Map<String, String> params = new HashMap<>();
                    params.put("uid", uid);
                    OkHttpNet.getInstance().getAsynHttp(callback, "lamp", Api_Baijuyi_Url.lamp_room + Api_Baijuyi_Url.getParams(params));
                } else if (position == 3) {//充电桩
                    // The charger view empties the right list and shows the map. The nearby search
                    // uses the last saved coordinates with radius 5000, and its reply places map
                    // markers rather than list rows.
                    rlMap.setVisibility(View.VISIBLE);
                    list_right.clear();
                    rightAdapter.setType(CHARGE);
                    rightAdapter.notifyDataSetChanged();
                    showPopDialog();
                    Map<String, String> map = new HashMap<>();
                    map.put("longitude", longitude);
                    map.put("latitude", latitude);
                    map.put("radius", "5000");
                    OkHttpNet.getInstance().getAsynHttp(callback, "charging_pile_near", Api_Baijuyi_Url.charging_pile_near + Api_Baijuyi_Url.getParams(map));
                    LatLng ll = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(18.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            }
        });
        // Long-pressing a door or intercom row toggles whether it is kept for one-tap unlock;
        // chargers are skipped by returning true.
        rightListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int i, long id) {
                if (rightAdapter.getType().equals(CHARGE)) return true;
                final Map<String, String> map = new HashMap<>();
                map.put("uid", uid);
                String action = "添加";
                // common_use 0 means the row is not yet a common-use device, so the request adds
                // it; any other value deletes it. The button text follows the same choice.
                if (list_right.get(i).getCommon_use() == 0) {
                    map.put("operate", "add");
                    action = "添加";
                } else {
                    map.put("operate", "del");
                    action = "删除";
                }
                new AlertView("提示", action + "一键开锁", "取消", new String[]{action}, null, context, null, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // -1 is cancel; otherwise the id key and endpoint depend on the type, and
                        // the "common_use" reply reloads the list.
                        if (position == -1) {
                            return;
                        }
                        showPopDialog();
                        if (rightAdapter.getType().equals(ENTR)) {
                            map.put("gate_lock_id", list_right.get(i).getId());
                            OkHttpNet.getInstance().getAsynHttp(callback, "common_use", Api_Baijuyi_Url.common_use_gate_lock + Api_Baijuyi_Url.getParams(map));
                        } else if (rightAdapter.getType().equals(INTER)) {
                            map.put("taichuan_h1_id", list_right.get(i).getId());
                            OkHttpNet.getInstance().getAsynHttp(callback, "common_use", Api_Baijuyi_Url.common_use + Api_Baijuyi_Url.getParams(map));
                        }
                    }
                }).setCancelable(true).show();
                return false;
            }
        });

        // A plain row tap acts only for chargers and opens the charge screen.
        rightListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                if (rightAdapter.getType().equals(CHARGE)) {
                    Intent it = new Intent(getActivity(), ChargeActivity.class);
                    it.putExtra("topics", list_right.get(i).getTopics());
                    it.putExtra("name", list_right.get(i).getName());
                    startActivity(it);
                }
            }
        });

        refreshLayout = view.findViewById(R.id.refreshLayout);
        ivTq = view.findViewById(R.id.iv_tq);
        iv_dw = view.findViewById(R.id.iv_dw);
        iv_dw.setOnClickListener(this);
        tvWd = view.findViewById(R.id.tv_wd);
        tvAddress = view.findViewById(R.id.tv_address);
        tvAddressRoom = view.findViewById(R.id.tv_address_room);
        tv_tq_type = view.findViewById(R.id.tv_tq_type);
        rtvAdd = view.findViewById(R.id.iv_add);
        rtvAdd.setOnClickListener(this);
        Date date = new Date(System.currentTimeMillis());
        // Pattern gives month, day and full weekday name in the default locale.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd EEEE");
        tvAddressRoom.setText(format.format(date));
        mMapView = view.findViewById(R.id.mapView);
        mMapView.setOnClickListener(this);
        ivSys = view.findViewById(R.id.iv_sys);
        ivSys.setOnClickListener(this);
        rlMap = view.findViewById(R.id.rl_map);
        edSs = view.findViewById(R.id.ed_ss);
        ivSs = view.findViewById(R.id.iv_ss);
        ivSs.setOnClickListener(this);
    }

    /**
     * Requests the door-lock list; the reply comes back under "setuplist_mqtt" and sets the ENTR
     * type.
     */
    private void getLock() {
        showPopDialog();
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        OkHttpNet.getInstance().getAsynHttp(callback, "setuplist_mqtt", Api_Baijuyi_Url.entrance_guardV2 + Api_Baijuyi_Url.getParams(map));
    }

    /**
     * The insertion order fixes the left positions 0 to 3 that the left-row click handler branches
     * on; each entry holds two image resources and a label.
     */
    public void setData() {
        list_life.add(new ImgBean(R.mipmap.sb_ksdj, R.mipmap.sb_ksdj2, "可视对讲"));
        list_life.add(new ImgBean(R.mipmap.sb_ymj, R.mipmap.sb_ymj2, "云门禁"));
        list_life.add(new ImgBean(R.mipmap.sb_yzm, R.mipmap.sb_yzm2, "云照明"));
        list_life.add(new ImgBean(R.mipmap.sb_cdz, R.mipmap.sb_cdz2, "充电桩"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * finishRefresh(false) ends the pull-to-refresh as failed, so a network error never leaves the
     * spinner running.
     */
    @Override
    public void onNetError(String error) {
        super.onNetError(error);
        refreshLayout.finishRefresh(false);
    }

    /**
     * netMsg is the request tag passed to OkHttpNet, response holds the response body, and code is
     * the status. Most tags treat 200 as success, but charging_pile_app and taichuan treat 0 as
     * success.
     */
    @Override
    public void getNetworkData(String netMsg, String response, int code) {
        // Clears the list before parsing, so a failed load shows the empty view; ENTR is set only
        // on a 200 reply, and parse errors are only logged.
        if (netMsg.equals("setuplist_mqtt")) {
            list_right.clear();
            try {
                if (code == 200) {
                    list_right.addAll(JsonProperty.parseList(response, DecviceListBean.class));
                    rightAdapter.setType(ENTR);
                }
                rightAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e("qth", e.toString());
            }
        } else if (netMsg.equals("zhihuizhe")) {
            if (code == 200) {
                showToast(JSON.parseObject(response).getString("message"));
            } else {
                showToast(JSON.parseObject(response).getString("message"));
            }
        } else if (netMsg.equals("visual_entrance_guard")) {
            // This branch ends the refresh because getTaichuan_h1 is the request that
            // pull-to-refresh issues.
            refreshLayout.finishRefresh();
            try {
                list_right.clear();
                JSONObject object = new JSONObject(response);
                if (code == 200) {
                    list_right.addAll(JsonProperty.parseList(response, DecviceListBean.class));
                    rightAdapter.setType(INTER);
                }
                rightAdapter.setType(INTER);
                rightAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e("qth", e.toString());
            }
        } else if (netMsg.equals("renliancamera")) {
            // Builds the beans by hand from the "data" array: address becomes the name, a "type"
            // of "1" marks the device online and anything else offline, and every row gets the
            // intercom icon. Rows are appended to list_right as they stand.
            if (code == 200) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        DecviceListBean bean = new DecviceListBean();
                        String id = array.getJSONObject(i).getString("id");
                        String address = array.getJSONObject(i).getString("address");
                        String deviceid = array.getJSONObject(i).getString("deviceid");
                        String desire = array.getJSONObject(i).getString("desire");
                        bean.setId(id);
                        bean.setName(address);
                        bean.setDeviceid(deviceid);
                        bean.setDesire(desire);
                        if (array.getJSONObject(i).getString("type").equals("1")) {
                            bean.setIs_on_line("1");
                        } else {
                            bean.setIs_on_line("0");
                        }
                        bean.setImg(R.mipmap.sb_ksdj0);
                        list_right.add(bean);
                    }
                    rightAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (netMsg.equals("lamp")) {
            // Lamp rows replace the list, and the LAM type is set only on success, which also
            // turns on the MQTT lamp handling and the onResume reload.
            list_right.clear();
            if (code == 200) {
                list_right.addAll(JsonProperty.parseList(response, DecviceListBean.class));
                rightAdapter.setType(LAM);
            }
            rightAdapter.notifyDataSetChanged();
        } else if (netMsg.equals("charging_pile_app")) {
            // This endpoint reports success as code 0, and a missing "data" key still leaves an
            // empty CHARGE list.
            list_right.clear();
            if (code == 0) {
                if (com.alibaba.fastjson.JSONObject.parseObject(response).containsKey("data")) {
                    String data = com.alibaba.fastjson.JSONObject.parseObject(response).getString("data");
                    list_right.addAll(com.alibaba.fastjson.JSONArray.parseArray(data, DecviceListBean.class));
                }
                rightAdapter.setType(CHARGE);
                rightAdapter.notifyDataSetChanged();
            }
        } else if (netMsg.equals("charging_pile_near")) {
            // A 200 reply without "data" keeps the existing markers and only shows a toast.
            if (code == 200) {
                if (!JSON.parseObject(response).containsKey("data")) {
                    showToast("该位置附近没有充电桩");
                    return;
                }
                list_Charging.addAll(JsonProperty.parseList(response, ChargingNearBean.class));
                // Clearing the map removes old overlays, including an open InfoWindow, before each
                // charger in list_Charging gets a drop-animated marker carrying its bean.
                mBaiduMap.clear();
                for (ChargingNearBean info : list_Charging) {
                    LatLng ll = new LatLng(info.getLatitude(), info.getLongitude());
                    //构建Marker图标
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding);
                    //构建MarkerOption，用于在地图上添加Marker
                    MarkerOptions option = new MarkerOptions().position(ll).icon(bitmap).zIndex(100).animateType(MarkerOptions.MarkerAnimateType.drop);
                    //在地图上添加Marker，并显示
                    Marker marker = (Marker) mBaiduMap.addOverlay(option);
                    marker.setToTop();
                    Bundle bundle = new Bundle();
                    //info必须实现序列化接口
                    bundle.putSerializable("info", info);
                    marker.setExtraInfo(bundle);
                }
            }
        } else if (netMsg.equals("taichuan")) {
            // Code 0 is success here. The unlock is then logged as a switch record for the
            // intercom at indext.
            if (code == 0) {
                showToast("开锁成功");
                Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
                params.put("taichuan_h1_id", list_right.get(indext).getId());
                OkHttpNet.getInstance().getAsynHttp(callback, "switchRecord", Api_Baijuyi_Url.clicks_taichuan_h1 + Api_Baijuyi_Url.getParams(params));
            } else {
                showToast("开锁失败");
            }
        } else if (netMsg.equals("tocamera")) {
            if (code == 200) {
                showToast("开锁成功");
            } else {
                showToast("开锁失败");
            }
        } else if (netMsg.equals("company")) {
            list_room.clear();
            if (code == 200) {
                com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(response);
                String data = object.getString("data");
                list_room.addAll(JSON.parseArray(data, BaseBean.class));
                // With no saved company, the first community is chosen without asking, so the list
                // must have at least one entry. Otherwise the user picks from a sheet. Either way,
                // the choice is saved to preferences and the intercom list reloads for it.
                if (company_id.equals("")) {
                    company_id = list_room.get(0).getId();
                    company_name = list_room.get(0).getName();
                    SharedPreferencesHelper.put(getActivity(), "company_id", company_id);
                    SharedPreferencesHelper.put(getActivity(), "company_name", company_name);
                    getTaichuan_h1();
                    lifeAdapter.setIndex(0);
                    lifeAdapter.notifyDataSetChanged();
                } else {
                    String[] arr = new String[list_room.size()];
                    for (int i = 0; i < list_room.size(); i++) {
                        arr[i] = list_room.get(i).getName();
                    }
                    new AlertView("提示", "请选择社区", "取消", null, arr, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == -1) {
                                return;
                            }
                            company_id = list_room.get(position).getId();
                            company_name = list_room.get(position).getName();
                            SharedPreferencesHelper.put(getActivity(), "company_id", company_id);
                            SharedPreferencesHelper.put(getActivity(), "company_name", company_name);
                            getTaichuan_h1();
                            lifeAdapter.setIndex(0);
                            lifeAdapter.notifyDataSetChanged();
                        }
                    }).setCancelable(true).show();

                }
            } else {
                // Any non-200 company reply is read as no bound community and offers the binding
                // screen.
                showToast("请先绑定社区");
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示").setMessage("您还未绑定社区，点击确认前去绑定").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(getActivity(), AddCompanyActivity.class));
                    }
                }).setNegativeButton("取消", null);
                builder.create();
                builder.show();
            }
        } else if (netMsg.equals("weather")) {
            // The weather reply gives an icon URL loaded by Picasso, a temperature shown with a
            // degree sign and a text description.
            if (code == 200) {
                String image = JsonProperty.parseJSONObject(response).getString("image");
                Picasso.with(getActivity()).load(image).into(ivTq);
                tvWd.setText(JsonProperty.parseJSONObject(response).getString("temperature") + "°");
                tv_tq_type.setText(JsonProperty.parseJSONObject(response).getString("text"));
            }
        } else if (netMsg.equals("common_use")) {
            // After a successful add or delete, the list shown is reloaded: intercoms for INTER
            // and door locks for any other type.
            if (code == 200) {
                showToast(JSON.parseObject(response).getString("message"));
                if (rightAdapter.getType().equals(INTER)) {
                    getTaichuan_h1();
                } else {
                    getLock();
                }
            }
        }
    }

    private TextView tv_tq_type;
    private ImageView rtvAdd;
    /**
     * Chargers from the nearby search; the markers are drawn from this list.
     */
    private ArrayList<ChargingNearBean> list_Charging = new ArrayList<>();
	private ImageView iv_dw;

    /**
     * Messages are comma-separated. For lamps, parts[0] is "ON" or "OFF" and parts[2] is the lamp
     * topic. For entrance guards, parts[0] is compared with the topic. The split runs before the
     * null check, so every message is split even when it is then ignored.
     */
    @Override
    public void mqttmessageArrived(boolean arrived, String message) {
        String[] parts = message.split(",");
        if (rightAdapter== null) return;
        // Lamp replies are matched by topic in parts[2] against every row, and the loop stops at
        // the first row that matches.
        if (rightAdapter.getType().equals(LAM)) {
            endLoading();
            if (arrived) {
                for (int i = 0; i < list_right.size(); i++) {
                    if (parts[2].equals(list_right.get(i).getTopics())) {
                        if (parts[0].equals("OFF")) {
                            list_right.get(i).setStatus("0");
                            // Only the lamp this user toggled, found through LamDowm, raises a
                            // toast; an echo for another lamp just updates that row's status.
                            if (LamDowm.equals(parts[2])) {
                                LamDowm = "";
                                showToast(list_right.get(i).getName() + " - 关灯");
                            }
                            break;
                        } else if (parts[0].equals("ON")) {
                            list_right.get(i).setStatus("1");
                            if (LamDowm.equals(parts[2])) {
                                LamDowm = "";
                                showToast(list_right.get(i).getName() + " - 开灯");
                                Map<String, String> params = new HashMap<>();
                                params.put("uid", uid);
                                // The switch record uses indext rather than i, so it logs the row
                                // the user tapped.
                                params.put("lamp_id", list_right.get(indext).getId());
                                OkHttpNet.getInstance().getAsynHttp(callback, "switchRecord", Api_Baijuyi_Url.clicks_lamp + Api_Baijuyi_Url.getParams(params));
                            }
                        }
                        break;
                    }
                }

            } else {
                // A failed lamp command flips the optimistic status set in the switch listener
                // back: "0" becomes "1" and anything else becomes "0".
                if (list_right.get(myposition).getStatus().equals("0")) {
                    list_right.get(myposition).setStatus("1");
                } else {
                    list_right.get(myposition).setStatus("0");
                }
                showToast("操作失败");
            }
        } else if (rightAdapter.getType().equals(ENTR)) {
            // Door replies count only when parts[0] equals the topic just opened. Clearing
            // EntrTopics afterwards makes any later message for that door be ignored.
            if (EntrTopics.equals(parts[0])) {
                endLoading();
                if (arrived) {
                    showToast("开门成功");
                    Map<String, String> params = new HashMap<>();
                    params.put("uid", uid);
                    params.put("gate_lock_id", list_right.get(indext).getId());
                    OkHttpNet.getInstance().getAsynHttp(callback, "switchRecord", Api_Baijuyi_Url.clicks_gate_lock + Api_Baijuyi_Url.getParams(params));
                } else {
                    showToast("开门失败");
                }
                EntrTopics = "";
            }
        }
        rightAdapter.notifyDataSetChanged();
    }

    @Override
    public void onmqttSuccess(boolean connect) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("qth", "onDestroyView");
    }

    /**
     * Handles the header and map buttons: locate, add device, scan and search.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dw:
                // Moves the map to the last saved position, then restarts LocationHelper so a new
                // fix can move it again through the callback.
                LatLng ll = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                helper.start();
                break;
            case R.id.iv_add:
                startActivity(new Intent(context, DeviceJurisdictionActivity.class));
                break;
            case R.id.iv_sys:
                // Request code 2100 is the one onActivityResult reads the scanned text for.
                startActivityForResult(new Intent(context, ZxingActivity.class), 2100);
                break;
            case R.id.iv_ss:
                String text = edSs.getText().toString().trim();
                if (text.length() == 0) {
                    showToast("请输入内容");
                    return;
                } else {
                    // A digits-only entry is taken as a charger number and opened directly;
                    // "12345" opens ChargeActivity with topics "12345", while "station" becomes a
                    // suggestion search in the saved city.
                    String regex = "[0-9]*";
                    Matcher m = Pattern.compile(regex).matcher(text);
                    boolean dataIsLegal = m.matches();
                    if (!dataIsLegal) {
                        // 发起建议查询
                        mSuggestionSearch
                                .requestSuggestion((new SuggestionSearchOption()).city(city).keyword(text));
                    }else {
                        startActivity(new Intent(context, ChargeActivity.class).putExtra("topics",text));
                    }
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scanner that returns no Intent ends here before any extra is read.
        if (data ==null) return;
        switch (requestCode) {
            //这个value值要和获取二维码信息Activity设置的requestCode一样
            case 2100:
                String text = data.getStringExtra("text");
                String num = "";
                Log.e("qth", "-----" + text);
                // Codes without the expected charging host are refused before any parsing.
                if (!text.contains("api.charge.example")) {
                    showToast("该二维码不能用于充电");
                    return;
                }
                // With "channel=", num is the text between the first '=' and the first '&', and
                // channel is the single character right after "channel=". For a query ending in
                // "id=123&channel=A", num is "123" and channel becomes 10. Any other non-digit
                // channel character is refused like a foreign code.
                if (text.contains("channel=")) {
                    num = text.substring(text.indexOf("=") + 1, text.indexOf("&"));
                    String channel = text.substring(text.indexOf("channel=") + 8, text.indexOf("channel=") + 9);
                    if (channel.equals("A")) {
                        channel = "10";
                    } else if (!Character.isDigit(channel.charAt(0))) {
                        showToast("该二维码不能用于充电");
                        return;
                    }
                    Intent it = new Intent(context, ChargeContenActivity.class);
                    it.putExtra("topics", num);
                    it.putExtra("channel", Integer.valueOf(channel));
                    startActivity(it);
                } else {
                    // Without a channel, num is everything after the first '=', so a query ending
                    // in "?id=123" gives "123" for ChargeActivity.
                    num = text.substring(text.indexOf("=") + 1);

                    startActivity(new Intent(context, ChargeActivity.class).putExtra("topics", num));

                }
                Log.e("qth", "num----" + num);


                break;
        }
    }
}
