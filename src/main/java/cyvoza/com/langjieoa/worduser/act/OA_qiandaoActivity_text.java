/*
 * Attendance check-in screen that shows one day's sign records and posts the device's location as
 * a new check-in. On create it reads the user and company ids from shared preferences and either
 * starts location or asks for permission. It then requests the records for today, or for the date
 * passed in the intent. Location callbacks fill the longitude, latitude and address strings, and
 * the sign button posts them only once they are present. One shared ResultCallback handles every
 * request by its tag: a successful "sign" triggers a fresh "getsign", and "getsign" rebuilds the
 * adapter's list.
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

//签到
public class OA_qiandaoActivity_text extends BaseOaActivity implements View.OnClickListener, LocationHelper.LocationCallBack {

    /**
     * Read from the "tvtime" intent extra; 0 selects today's records, while any other value makes
     * onCreate use the "Work_time" extra as the day to show.
     */
    int time ;

    private TextView tvNewTime;
    private TextView tvSee;
    private ListView listview;
    private TextView tvGetAddress;
    private TextView tvQiandao;
    private LinearLayout activityOaQiandao;
    String nextTime;
    //百度
    LocationHelper helper;

    /**
     * Defaults to "0" when shared preferences hold no value, and is sent as from_id on every
     * request.
     */
    String admin_id = "";          //id
    /**
     * Stays empty until the first location callback, so onClick uses its emptiness to tell that no
     * fix has arrived yet.
     */
    String Longitude = "";
    String  Latitude = "";
    /**
     * Built by string concatenation, so a null address from the location becomes the text "null",
     * which onClick checks for.
     */
    String AddrStr = "";
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;

    String company_id_oa = "";  //公司

    /**
     * Reused by the date picker, which resets it to now each time before opening.
     */
    final Calendar calendar = Calendar.getInstance();

    /**
     * Backing list of adapater_sign, cleared and refilled on each successful "getsign" response.
     */
    ArrayList<SignBean> ban_list = new ArrayList<>();
    Adapater_Sign adapater_sign;

    /**
     * Shared by the "sign" and "getsign" requests; the tag passed with each request selects the
     * branch below.
     */
    ResultCallback callback = new ResultCallback() {
        @Override
        public void onError(String tag, Exception e) {
            Log.e("qth", "接口返回结果:" + "网络请求错误！");
            endLoading();
        }

        @Override
        public void onResponse(String tag, String result) {
            endLoading();
            Log.e("qth", "接口名称：" + tag);
            Log.e("qth", "接口返回结果:" + result);
            // An empty tag or body is reported as a network failure and nothing is parsed.
            if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(result)) {
                Toast.makeText(OA_qiandaoActivity_text.this, "网络异常，数据获取失败！", Toast.LENGTH_LONG).show();
                return;
            }
            // After a successful check-in the message in "data" is shown and today's records are
            // fetched again, with the date formatted as yyyyMMdd, so the new entry appears in the
            // list.
            if (tag.equals("sign")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        showToast(jsonObject.getString("data"));
                        Map<String, String> mStringStringMap = new HashMap<>();
                        mStringStringMap.put("from_id", admin_id);
                        mStringStringMap.put("company_id", company_id_oa);
                        mStringStringMap.put("datetime", getStrTime_time("" + System.currentTimeMillis()));
                        OkHttpEngine.getInstance().getAsynHttp(callback, "getsign", Api_OA_UrlHttp.sgin_index + Api_OA_UrlHttp.getParams(mStringStringMap));
                    } else {
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (tag.equals("getsign")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        ban_list.clear();
                        // "number" picks the layout: "2" gives two slots (morning_time, out_time);
                        // any other value gives four (morning_time, noon_time, after_time,
                        // out_time).
                        String number = jsonObject.getJSONObject("data").getJSONObject("oasigntime").getString("number");
                        if (number.equals("2")) {
                            for (int i = 0; i < 2; i++) {
                                SignBean bean = new SignBean();
                                if (i == 0)
                                    bean.setMorning_time(jsonObject.getJSONObject("data").getJSONObject("oasigntime").getString("morning_time"));
                                else {
                                    bean.setMorning_time(jsonObject.getJSONObject("data").getJSONObject("oasigntime").getString("out_time"));
                                }
                                // getString returns the text "null" for a JSON null, so this
                                // detects a day with no records; those beans keep only their
                                // scheduled time, with work time, desc and address left unset.
                                if (!jsonObject.getJSONObject("data").getString("sign").equals("null")) {
                                    // The i-th record fills the i-th slot, and slots past the
                                    // array's end get placeholders: with four slots and one
                                    // record, slot 0 is filled and slots 1 to 3 get an empty time,
                                    // desc "0" and an empty address.
                                    if (i < jsonObject.getJSONObject("data").getJSONArray("sign").length()) {
                                        // work_time holds seconds since the epoch; getStrTime
                                        // turns it into HH:mm, shown after the 签到： prefix.
                                        if (!isEmpty(jsonObject.getJSONObject("data").getJSONArray("sign").getJSONObject(i).getString("work_time")))
                                            bean.setWork_time("签到：" + getStrTime(jsonObject.getJSONObject("data").getJSONArray("sign").getJSONObject(i).getString("work_time")));
                                        else
                                            bean.setWork_time("");
                                        bean.setDesc(jsonObject.getJSONObject("data").getJSONArray("sign").getJSONObject(i).getString("desc"));
                                        bean.setAddress_one(jsonObject.getJSONObject("data").getJSONArray("sign").getJSONObject(i).getString("address_one"));
                                    } else {
                                        bean.setWork_time("");
                                        bean.setDesc("0");
                                        bean.setAddress_one("");
                                    }
                                }
                                ban_list.add(bean);
                                // The adapter is refreshed after each slot is added, not just once
                                // after the loop.
                                adapater_sign.notifyDataSetChanged();
                            }
                        } else {
                            for (int i = 0; i < 4; i++) {
                                SignBean bean = new SignBean();
                                if (i == 0)
                                    bean.setMorning_time(jsonObject.getJSONObject("data").getJSONObject("oasigntime").getString("morning_time"));
                                else if (i == 1)
                                    bean.setMorning_time(jsonObject.getJSONObject("data").getJSONObject("oasigntime").getString("noon_time"));
                                else if (i == 2)
                                    bean.setMorning_time(jsonObject.getJSONObject("data").getJSONObject("oasigntime").getString("after_time"));
                                else if (i == 3)
                                    bean.setMorning_time(jsonObject.getJSONObject("data").getJSONObject("oasigntime").getString("out_time"));
                                if (!jsonObject.getJSONObject("data").getString("sign").equals("null")) {
                                    if (i < jsonObject.getJSONObject("data").getJSONArray("sign").length()) {
                                        if (!isEmpty(jsonObject.getJSONObject("data").getJSONArray("sign").getJSONObject(i).getString("work_time")))
                                            bean.setWork_time("签到：" + getStrTime(jsonObject.getJSONObject("data").getJSONArray("sign").getJSONObject(i).getString("work_time")));
                                        else
                                            bean.setWork_time("");
                                        bean.setDesc(jsonObject.getJSONObject("data").getJSONArray("sign").getJSONObject(i).getString("desc"));
                                        bean.setAddress_one(jsonObject.getJSONObject("data").getJSONArray("sign").getJSONObject(i).getString("address_one"));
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
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapater_sign.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_qiandao_text);
        initView();
        setTitleLayout("考勤");
        time = getIntent().getIntExtra("tvtime",0);

        // Both ids fall back to "0" when nothing is stored.
        admin_id = (String) SharedPreferencesHelper.get(this, "admin_id","0");  //admin_id
        company_id_oa = (String) SharedPreferencesHelper.get(this, "company_id_oa","0");   //公司

        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(R.mipmap.dian);
        // Requests permission if any is missing, or starts location updates at once when all are
        // granted.
        showContacts();   //有权限，读地址
        Map<String, String> mStringStringMap = new HashMap<>();
        mStringStringMap.put("from_id", admin_id);
        mStringStringMap.put("company_id", company_id_oa);
        // Today's path: the date parameter and the header both come from the current time.
        if(time == 0) {
            mStringStringMap.put("datetime", getStrTime_time("" + System.currentTimeMillis()));
            /**
             * 星期几
             */
            tvNewTime.setText(getXinqi(System.currentTimeMillis()));

            OkHttpEngine.getInstance().getAsynHttp(callback, "getsign", Api_OA_UrlHttp.sgin_index+Api_OA_UrlHttp.getParams(mStringStringMap));

        }else {
            // The extra gets "000" appended before conversion, and the converted value serves both
            // as the Date for the header and as the millisecond string given to getStrTime_time.
            String strtime = getIntent().getStringExtra("Work_time");
            Long millis = Long.valueOf(BaseTools.getLongTime(strtime+"000", "yyyy-MM-dd HH:mm:ss"));
            Date date2 = new Date(millis);
            SimpleDateFormat sdf10 = new SimpleDateFormat("yyyy-MM-dd EEEE");
            tvNewTime.setText(sdf10.format(date2));
            mStringStringMap.put("datetime", getStrTime_time(BaseTools.getLongTime(strtime+"000", "yyyy-MM-dd HH:mm:ss")));
            OkHttpEngine.getInstance().getAsynHttp(callback, "getsign", Api_OA_UrlHttp.sgin_index+Api_OA_UrlHttp.getParams(mStringStringMap));
        }

        // The adapter wraps ban_list directly, so the callback's clear and add calls change what
        // the list view shows.
        adapater_sign = new Adapater_Sign(ban_list,this);
        listview.setAdapter(adapater_sign);

    }



    /**
     * The callback is registered before start so the first fix reaches callBack; the helper
     * instance is kept so onDestroy can detach it.
     */
    public void startLocation() {
        helper = LocationHelper.getInstance(this);
        helper.setCallBack(this);
        helper.start();
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.tv_see:  //本月点击
                selectMonthTime();
                break;
            case R.id.tv_qiandao:  //签到
                // Coordinates are checked before the address, so a missing fix reports "locating"
                // rather than a permission problem.
                if(Longitude.equals("")){
                    Toast.makeText(this, "正在获取当前位置", Toast.LENGTH_LONG).show();
                }else {
                    if(AddrStr.equals("")||AddrStr.isEmpty()||AddrStr.equals("null")){
                        Toast.makeText(this, "没有权限,请手动开启定位权限", Toast.LENGTH_LONG).show();
                    }else {
                        // A TreeMap makes postParams go through the keys in sorted order.
                        Map<String, String> mStringStringMap = new TreeMap<>();
                        mStringStringMap.put("company_id", company_id_oa);
                        mStringStringMap.put("from_id", admin_id);
                        mStringStringMap.put("jingdu", Longitude);
                        mStringStringMap.put("weidu", Latitude);
                        mStringStringMap.put("address", AddrStr);  //全地址
                        // The loading dialog is shown before the post; both callback paths call
                        // endLoading.
                        showPopDialog();
                        OkHttpEngine.getInstance().postAsynHttp(callback, "sign", Api_OA_UrlHttp.sgin_add, Api_OA_UrlHttp.postParams(mStringStringMap));
                    }
                }
                break;
            case R.id.right_img:  //我的签到
                // Opens the check-in count screen.
                startActivity(new Intent(OA_qiandaoActivity_text.this, OA_qiandao_count_Activity.class));
                break;
        }
    }


    private void selectMonthTime() {

        // Resetting to now makes the picker open on today rather than on the last date picked.
        calendar.setTime(new Date());

        // Picking a date updates the header and reloads the list with the same "getsign" request
        // used on create.
        DatePickerDialog.OnDateSetListener dd = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                // DatePicker months are zero-based like Calendar.MONTH, so the value is stored
                // unchanged.
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DATE, dayOfMonth);
                tvNewTime.setText(getXinqi(calendar.getTimeInMillis()));

                Map<String, String> mStringStringMap = new HashMap<>();
                mStringStringMap.put("from_id", admin_id);
                mStringStringMap.put("company_id", company_id_oa);
                // Only the day reaches the server, since getStrTime_time drops the time of day by
                // formatting as yyyyMMdd.
                mStringStringMap.put("datetime", getStrTime_time(""+calendar.getTimeInMillis()));
                OkHttpEngine.getInstance().getAsynHttp(callback, "getsign", Api_OA_UrlHttp.sgin_index+Api_OA_UrlHttp.getParams(mStringStringMap));

            }
        };

        DatePickerDialog dialog = new DatePickerDialog(OA_qiandaoActivity_text.this, dd, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }


    @Override
    public void callBack(BDLocation location) {
        Log.e("qth", "getLongitude==" + location.getLongitude());
        Log.e("qth", "getLatitude==" + location.getLatitude());
        // Doubles are stored as strings because they are sent as form values.
        Longitude = "" + location.getLongitude();
        Latitude = "" + location.getLatitude();
        AddrStr = "" + location.getAddrStr();
        // The raw address is shown, so a null address leaves the view empty while AddrStr holds
        // "null".
        tvGetAddress.setText(location.getAddrStr());

    }

    /**
     * 截取
     *
     * @param time
     * @return
     */
    public String getStrTime(String time) {
        // The argument is seconds: "3600" becomes 3,600,000 ms, one hour after the epoch,
        // formatted as HH:mm in the device time zone; text that is not a number throws
        // NumberFormatException.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        long seconds = Long.valueOf(time);
        return timeFormat.format(new Date(seconds * 1000));
    }

    /**
     * 毫秒
     *
     * @param time
     * @return
     */
    public String getStrTime_time(String time) {
        // The argument is milliseconds, unlike getStrTime, and the result is a compact yyyyMMdd
        // day key for the datetime parameter.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd");
        long millis = Long.valueOf(time);
        return timeFormat.format(new Date(millis));
    }

    /**
     * 星期几
     *
     * @param time
     * @return
     */
    public String getXinqi(long time) {
        Date date2 = new Date(time);
        // EEEE gives the full weekday name in the default locale, after the date.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd EEEE");
        return sdf1.format(date2);
    }


    /**
     * 授权
     */
    public void showContacts() {
        // If any of the three permissions is missing, all three are requested together and
        // location waits for the result.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            //定位  "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"
            //读取手机信息   " "android.permission.READ_PHONE_STATE""
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义)
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION
                            , Manifest.permission.ACCESS_FINE_LOCATION
                            , Manifest.permission.READ_PHONE_STATE}, BAIDU_READ_PHONE_STATE);
        } else {
            startLocation();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BAIDU_READ_PHONE_STATE) { //定位
            // Only the first result, coarse location, is checked before location starts.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意权限做的操作
                startLocation();
            } else {
                Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only tv_see and tv_qiandao get this activity as their click listener here.
     */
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

    @Override
    protected void onDestroy() {
        // Detaching the callback stops later location fixes from writing to this screen's fields
        // and views.
        super.onDestroy();
        // The helper is shared by the whole app, so it must not keep this closed screen as its callback.
        if (helper != null) helper.setCallBack(null);
    }
}
