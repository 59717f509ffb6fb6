/*
 * Attendance check-in screen that shows one day's sign records and lets the user check in at their
 * current location. On start it checks location permissions, starts the location helper once they
 * are granted, and loads the records for today or for the work time passed in the intent. Tapping
 * check-in sets isOnclock and runs the same permission path; when a location fix arrives, callBack
 * posts the coordinates and address to the sign endpoint. Every request shares one ResultCallback
 * that routes by tag: a successful "sign" reply reloads today's records, and "getsign" replies
 * rebuild the rows shown by Adapater_Sign. The date picker reloads the records for any chosen day.
 */
package cyvoza.com.langjieoa.worduser.act;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.cyvoza.lib_baidu.LocationHelper;
import com.qth.basemodule.tool.BaseTools;
import com.qth.basemodule.tool.SharedPreferencesHelper;
import com.qth.basemodule.tool.http.OkHttpEngine;
import com.qth.basemodule.tool.http.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.Api_OA_UrlHttp;
import cyvoza.com.langjieoa.worduser.BaseOaActivity;
import cyvoza.com.langjieoa.worduser.adapter.Adapater_Sign;
import cyvoza.com.langjieoa.worduser.bean.SignBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OA_qiandaoActivity extends BaseOaActivity implements LocationHelper.LocationCallBack, View.OnClickListener {
    /**
     * Obtained from the app-wide LocationHelper in startLocation; it stays null until that runs,
     * which is why onDestroy checks it first.
     */
    LocationHelper helper;

    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求
    /**
     * Filled from the latest BDLocation as decimal strings and posted as "jingdu"/"weidu"; they
     * start empty and stay empty until a fix arrives.
     */
    String Longitude = "";//经度
    String Latitude = "";//纬度
    String AddrStr = "";   //位置

    String admin_id;//用户id


    private TextView tvNewTime;//最新时间
    private TextView tvSee;//查看
    private ListView listview;//签到记录
    private TextView tvGetAddress;//获取定位
    private TextView tvQiandao;//签到

    /**
     * Shared with the date picker: it is reset to now each time the picker opens, then holds the
     * chosen day, whose millisecond value feeds the records request.
     */
    final Calendar calendar = Calendar.getInstance();//日历


    /**
     * Rows for Adapater_Sign; cleared and rebuilt on every successful "getsign" reply, so repeated
     * loads do not pile up.
     */
    ArrayList<SignBean> ban_list = new ArrayList();
    Adapater_Sign adapater_sign;
    private LinearLayout activityOaQiandao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_oa_qiandao_text);

        initView();

        // A "tvtime" of 0, which is also the default when the extra is absent, means show today;
        // any other value means show the day of the "Work_time" extra.
        time = getIntent().getIntExtra("tvtime", 0);
        admin_id = (String) SharedPreferencesHelper.get(this.context, "admin_id", "");
        setTitleLayout("考勤");
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(R.mipmap.dian);


        // helper is assigned only in startLocation, which runs from here or after permission is
        // granted.
        showContacts();

        // Query parameters for the records request; the two branches differ only in the date,
        // which is sent in "yyyyMMdd" form.
        Map map = new HashMap<>();
        map.put("from_id", admin_id);
        map.put("company_id", company_id_oa);

        if (time == 0) {
            map.put("datetime", getStrTime_time("" + System.currentTimeMillis()));
            tvNewTime.setText(getXinqi(System.currentTimeMillis()));
            showPopDialog();
            OkHttpEngine.getInstance().getAsynHttp(callback, "getsign", Api_OA_UrlHttp.sgin_index + Api_OA_UrlHttp.getParams(map));
        } else {
            String Work_time = getIntent().getStringExtra("Work_time");
            // Work_time is parsed with the "yyyy-MM-dd HH:mm" pattern, and the result serves as a
            // millisecond value both for the header text and for the request date, so the request
            // covers that work time's day.
            Date d2 = new Date(Long.valueOf(BaseTools.getLongTime(Work_time, "yyyy-MM-dd HH:mm")));
            SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd EEEE");
            map.put("datetime", getStrTime_time(BaseTools.getLongTime(Work_time, "yyyy-MM-dd HH:mm")));
            tvNewTime.setText(sdf3.format(d2));
            showPopDialog();
            OkHttpEngine.getInstance().getAsynHttp(callback, "getsign", Api_OA_UrlHttp.sgin_index + Api_OA_UrlHttp.getParams(map));
        }

        // ban_list is still empty when the adapter is bound; rows appear when the "getsign" reply
        // is parsed.
        adapater_sign = new Adapater_Sign(ban_list, this);
        listview.setAdapter(adapater_sign);

    }


    public void startLocation() {
        //启动百度地图定位
        showPopDialog();
        // getInstance returns a shared helper; registering this activity as its callback sends
        // each fix to callBack below.
        helper = LocationHelper.getInstance(context);
        helper.setCallBack(this);
        helper.start();
    }

    /****
     * 主动获取日历
     */
    private void selectMonthTime() {
        // Resetting to the current date makes the picker open on today rather than on the last
        // chosen day.
        calendar.setTime(new Date());
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Only year, month and day are replaced, so the time of day stays as it was when
                // the picker opened; getStrTime_time keeps only the date, so the request is not
                // affected.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                tvNewTime.setText(getXinqi(calendar.getTimeInMillis()));

                showPopDialog();
                Map map = new HashMap<>();
                map.put("from_id", admin_id);
                map.put("company_id", company_id_oa);
                map.put("datetime", getStrTime_time(calendar.getTimeInMillis() + ""));
                OkHttpEngine.getInstance().getAsynHttp(callback, "getsign", Api_OA_UrlHttp.sgin_index + Api_OA_UrlHttp.getParams(map));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();

    }


    @Override
    public void callBack(BDLocation bdLocation) {
        // Closes the dialog opened in startLocation.
        endLoading();

        Log.e("qth", "getLongitude==" + bdLocation.getLongitude());
        Log.e("qth", "getLatitude==" + bdLocation.getLatitude());
        Log.e("qth", "getLatitude==" + bdLocation.getCity());

        // The coordinates are stored even when the address check below stops the method.
        Longitude = bdLocation.getLongitude() + "";
        Latitude = bdLocation.getLatitude() + "";
        AddrStr = bdLocation.getAddrStr() + "";

        tvGetAddress.setText(bdLocation.getAddrStr());

        // An empty address is treated as missing location permission; the method returns here and
        // no check-in is posted.
        if (isEmpty(AddrStr)) {
            Toast.makeText(context, "没有权限,请手动开启定位权限", Toast.LENGTH_LONG).show();
            return;
        }

        // Fixes that arrive before the check-in button is tapped only update the address text;
        // after the tap, a fix also posts the check-in.
        if (isOnclock) {
            Map<String, String> maps = new TreeMap<>();
            maps.put("company_id", company_id_oa);
            maps.put("from_id", admin_id);
            maps.put("jingdu", Longitude);
            maps.put("weidu", Latitude);
            maps.put("address", AddrStr);
            showPopDialog();
            OkHttpEngine.getInstance().postAsynHttp(callback, "sign", Api_OA_UrlHttp.sgin_add, Api_OA_UrlHttp.postParams(maps));
        }


    }

    /******
     * Activity请求网络
     */
    ResultCallback callback = new ResultCallback() {
        @Override
        public void onError(String tag, Exception e) {
            Log.e("qth", "接口返回结果:" + "网络请求错误！" + tag);
            endLoading();
        }

        @Override
        public void onResponse(String tag, String response) {
            // endLoading runs for every tag, so any finished request closes the loading dialog.
            endLoading();

            Log.e("qth", "接口名称：" + tag);
            Log.e("qth", "接口返回结果:" + response);
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(response)) {

                if (tag.equals("sign")) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        // After a successful check-in, the header and list show today, whatever
                        // day was being viewed.
                        if (jsonObject1.getInt("code") == 200) {
                            showToast(jsonObject1.getString("data"));
                            tvNewTime.setText(getXinqi(System.currentTimeMillis()));

                            showPopDialog();
                            Map map = new HashMap<>();
                            map.put("from_id", admin_id);
                            map.put("company_id", company_id_oa);
                            map.put("datetime", getStrTime_time(System.currentTimeMillis() + ""));
                            OkHttpEngine.getInstance().getAsynHttp(callback, "getsign", Api_OA_UrlHttp.sgin_index + Api_OA_UrlHttp.getParams(map));

                        } else {
                            showToast(jsonObject1.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (tag.equals("getsign")) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        if (jsonObject1.getInt("code") == 200) {

                            ban_list.clear();

                            // "number" sets the layout: "2" gives two rows (morning_time,
                            // out_time), and any other value gives four (morning_time, noon_time,
                            // after_time, out_time); each row's scheduled time is stored through
                            // setMorning_time.
                            if (jsonObject1.getJSONObject("data").getJSONObject("oasigntime").getString("number").equals("2")) {
                                for (int i = 0; i < 2; i++) {

                                    SignBean bean = new SignBean();
                                    if (i == 0) {
                                        bean.setMorning_time(jsonObject1.getJSONObject("data").getJSONObject("oasigntime").getString("morning_time"));
                                    } else {
                                        bean.setMorning_time(jsonObject1.getJSONObject("data").getJSONObject("oasigntime").getString("out_time"));
                                    }
                                    // When "sign" reads as the string "null", the rows keep only
                                    // their scheduled time. Otherwise row i takes the i-th sign
                                    // entry if there is one: with four rows and a two-entry array,
                                    // rows 0 and 1 are filled, and rows 2 and 3 get an empty time,
                                    // desc "0" and an empty address.
                                    if (!jsonObject1.getJSONObject("data").getString("sign").equals("null")) {

                                        if (i < jsonObject1.getJSONObject("data").getJSONArray("sign").length()) {
                                            // A work_time that reads as "null" shows as an empty
                                            // time; otherwise the seconds value is formatted by
                                            // getStrTime and prefixed with the check-in label.
                                            if (!jsonObject1.getJSONObject("data").getJSONArray("sign").getJSONObject(i).getString("work_time").equals("null")) {
                                                bean.setWork_time("签到：" + getStrTime(jsonObject1.getJSONObject("data").getJSONArray("sign").getJSONObject(i).getString("work_time")));
                                            } else {
                                                bean.setWork_time("");
                                            }
                                            bean.setDesc(jsonObject1.getJSONObject("data").getJSONArray("sign").getJSONObject(i).getString("desc"));
                                            bean.setAddress_one(jsonObject1.getJSONObject("data").getJSONArray("sign").getJSONObject(i).getString("address_one"));
                                        } else {
                                            bean.setWork_time("");
                                            bean.setDesc("0");
                                            bean.setAddress_one("");

                                        }
                                    }

                                    ban_list.add(bean);
                                    adapater_sign.notifyDataSetChanged();
                                }
                            } else {

                                // Same row filling as the two-row branch, except that the index
                                // picks one of four scheduled times.
                                for (int i = 0; i < 4; i++) {

                                    SignBean bean = new SignBean();
                                    if (i == 0) {
                                        bean.setMorning_time(jsonObject1.getJSONObject("data").getJSONObject("oasigntime").getString("morning_time"));
                                    } else if (i == 1) {
                                        bean.setMorning_time(jsonObject1.getJSONObject("data").getJSONObject("oasigntime").getString("noon_time"));
                                    } else if (i == 2) {
                                        bean.setMorning_time(jsonObject1.getJSONObject("data").getJSONObject("oasigntime").getString("after_time"));
                                    } else if (i == 3) {
                                        bean.setMorning_time(jsonObject1.getJSONObject("data").getJSONObject("oasigntime").getString("out_time"));
                                    }
                                    if (!jsonObject1.getJSONObject("data").getString("sign").equals("null")) {

                                        if (i < jsonObject1.getJSONObject("data").getJSONArray("sign").length()) {
                                            if (!jsonObject1.getJSONObject("data").getJSONArray("sign").getJSONObject(i).getString("work_time").equals("null")) {
                                                bean.setWork_time("签到：" + getStrTime(jsonObject1.getJSONObject("data").getJSONArray("sign").getJSONObject(i).getString("work_time")));
                                            } else {
                                                bean.setWork_time("");
                                            }
                                            bean.setDesc(jsonObject1.getJSONObject("data").getJSONArray("sign").getJSONObject(i).getString("desc"));
                                            bean.setAddress_one(jsonObject1.getJSONObject("data").getJSONArray("sign").getJSONObject(i).getString("address_one"));
                                        } else {
                                            bean.setWork_time("");
                                            bean.setDesc("0");
                                            bean.setAddress_one("");

                                        }
                                    }

                                    ban_list.add(bean);
                                    adapater_sign.notifyDataSetChanged();
                                }
                            }

                        } else {
                            showToast(jsonObject1.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rows added before the parse error stay in ban_list, and this refresh
                        // shows them.
                        adapater_sign.notifyDataSetChanged();
                    }
                }
            } else {
                Toast.makeText(OA_qiandaoActivity.this.context, "网络异常，数据获取失败！", Toast.LENGTH_LONG).show();
            }
        }
    };


    /****
     * 秒级时间戳转时分字符串
     *
     * @param s
     * @return
     */
    public String getStrTime(String s) {
        // The input is in whole seconds, so it is multiplied by 1000 before the Date is built;
        // e.g. "90" becomes 90000 ms. Long.valueOf throws NumberFormatException on non-numeric
        // text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        long lcc_time = Long.valueOf(s);
        Date date = new Date(lcc_time * 1000L);
        return simpleDateFormat.format(date);
    }

    /***
     * 时间戳转字符串
     * @param s
     * @return
     */
    public String getStrTime_time(String s) {
        // Unlike getStrTime, this takes milliseconds; the result is the local calendar date of
        // that instant.
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyyMMdd");//20180308
        long lcc_time = Long.valueOf(s);
        Date d2 = new Date(lcc_time);
        return sdf3.format(d2);
    }

    /**
     * 时间戳转字符串
     * 输入日期返回星期几
     */
    public String getXinqi(long date) {

        // EEEE gives the full weekday name in the default locale.
        Date d2 = new Date(date);
        // Same pattern as the header built in onCreate for a passed work time, so both paths show
        // the date in one format.
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd EEEE");
        return sdf3.format(d2);
    }


    /****
     * 权限获取
     */
    public void showContacts() {
        // If any one of the three permissions is missing, all three are requested; location starts
        // right away only when all of them are already granted.
        if (ActivityCompat.checkSelfPermission(OA_qiandaoActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(OA_qiandaoActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(OA_qiandaoActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            Toast.makeText(getApplicationContext(), "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义)
            ActivityCompat.requestPermissions(OA_qiandaoActivity.this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
            }, BAIDU_READ_PHONE_STATE);

        } else {
            //启动百度地图定位
            startLocation();

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                // Only the first result, coarse location, is checked before location is started.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {  //同意权限申请
                    startLocation();
                } else { //拒绝权限申请
                    Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_see:
                //查看
                selectMonthTime();
                break;
            case R.id.tv_qiandao:
                //签到
                isOnclock = true;
                showPopDialog();
                showContacts();
                break;
            // The right header icon, made visible in onCreate, opens OA_qiandao_count_Activity.
            case R.id.right_img:
                Intent intent = new Intent(context, OA_qiandao_count_Activity.class);
                startActivity(intent);
                break;
        }
    }

    private void initView() {
        tvNewTime = findViewById(R.id.tv_newTime);
        tvSee = findViewById(R.id.tv_see);
        tvSee.setOnClickListener(this);
        listview = findViewById(R.id.listview);
        tvGetAddress = findViewById(R.id.tv_getAddress);
        tvQiandao = findViewById(R.id.tv_qiandao);
        tvQiandao.setOnClickListener(this);
        activityOaQiandao = findViewById(R.id.activity_oa_qiandao);
    }

    private boolean isOnclock = false;
    /**
     * Value of the "tvtime" extra, read once in onCreate; 0 selects today's records.
     */
    int time;
    String nextTime;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is shared by the whole app, so it must not keep this closed screen as its callback.
        if (helper != null) helper.setCallBack(null);
    }
}
