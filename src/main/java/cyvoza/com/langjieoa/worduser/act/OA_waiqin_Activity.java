/*
 * Outdoor check-in screen. It shows a Baidu map centred on the latest location fix, the date,
 * weekday and a ticking clock. The check-in button opens the next step with the fix's address and
 * the clock time, but only once an address has arrived. Fixes come from the LocationHelper
 * singleton through callBack, which stores point, msu and address and redraws the map. The title's
 * right text opens the history screen.
 */
package cyvoza.com.langjieoa.worduser.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.cyvoza.lib_baidu.LocationHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.BaseOaActivity;

public class OA_waiqin_Activity extends BaseOaActivity implements LocationHelper.LocationCallBack, View.OnClickListener {

    private LinearLayout activityOaWaiqin;
    private TextView tvWeek;
    private TextView tvData;
    private ImageView ivQiandao;
    private TextView tvTime;
    private MapView mapView;
    /**
     * Clock value in milliseconds; it starts at the current time, the runnable advances it, and it
     * is passed on as the "time" extra.
     */
    long time;
    private BaiduMap mBaiduMap;
    private LatLng point;
    private LocationHelper helper;
    private MapStatusUpdate msu;
    /**
     * Empty until the first fix, and checked before check-in is allowed.
     */
    String address="";
    /**
     * Created with the activity, so the runnable it posts can update tvTime.
     */
    Handler handler=new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_waiqin_);
        initView();
        setTitleLayout("外勤签到");
        // rightTv belongs to the base class; its click reaches onClick as right_tv.
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("查看");
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //设置地图的缩放比例
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
        // Adds 100 px of bottom padding to the map view's third child.
        View child = mapView.getChildAt(2);
        child.setPadding(0, 0, 0, 100);
        startLocation();
        time=System.currentTimeMillis();
        // Weekday and date are computed once, from the start time.
        tvWeek.setText(getWeek(time));
        tvData.setText(getday(time));
        handler.post(runnable);
    }
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
                // The counter moves forward before it is shown, so a start at 09:15:30.4 first
                // shows 09:15:31.
                time=time+1000;
                tvTime.setText(getTime(time));
                // Re-posts itself every second until onDestroy removes it.
                handler.postDelayed(runnable,1000);
        }
    };

    public void startLocation(){
        helper =  LocationHelper.getInstance(OA_waiqin_Activity.this);
        // Each fix the helper delivers arrives in callBack.
        helper.setCallBack(this);
        helper.start();

    }

    /**
     * Depends on point and msu from callBack, so it is only called after a fix.
     */
    private void showMyPoind() {
                // Circles of an earlier fix are removed first.
                mBaiduMap.clear();
                CircleOptions circle0 = new CircleOptions();
                // The outer circle has a 500 m radius around the fix; the same options object is
                // then set to 50 m for the inner circle.
                circle0.center(point).radius(500).fillColor(0x60A9DBF6).stroke(new Stroke(2, 0x6000FF00));
                mBaiduMap.addOverlay(circle0);

                circle0.center(point).radius(50).fillColor(0xFF4CB1F8).stroke(new Stroke(2, 0x6000FF00));
                mBaiduMap.addOverlay(circle0);

                // Recentres the map on the fix through the status update built in callBack.
                mBaiduMap.setMapStatus(msu);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.right_tv) {
            startActivity(new Intent(OA_waiqin_Activity.this,OA_waiqin_lishi_Activity.class));

        } else if (i == R.id.right_img) {

        } else if (i == R.id.iv_qiandao) {
            // Covers both a null address from the fix and the empty starting value.
            if(address!=null&&address.length()>0){
                Intent intent=new Intent(OA_waiqin_Activity.this,OA_waiqin_next_Activity.class);
                intent.putExtra("address",address);
                // Sends the ticking clock value, not a fresh reading of the system time.
                intent.putExtra("time",time);
                startActivity(intent);

            }else{
                showToast("获取定位中...");
            }

        } else if (i == R.id.mapView) {

        }
    }

    /**
     * The time of day as HH:mm:ss in the device's default time zone.
     */
    public String getTime(long time){
        Date date= new Date(time);
        SimpleDateFormat formatBuilder= new SimpleDateFormat("HH:mm:ss");
        return formatBuilder.format(date);
    }

    /**
     * Full weekday name ("EEEE") in the default locale.
     */
    public String getWeek(long time){
        Date date= new Date(time);
        SimpleDateFormat formatBuilder= new SimpleDateFormat("EEEE");
        return formatBuilder.format(date);
    }
    /**
     * Date as yyyy-MM-dd, used for tvData.
     */
    public String getday(long time){
        Date date= new Date(time);
        SimpleDateFormat formatBuilder= new SimpleDateFormat("yyyy-MM-dd");
        return formatBuilder.format(date);
    }
    @Override
    public void callBack(BDLocation location) {
        // Every fix overwrites the previous point, map update and address, so the check-in button
        // always uses the latest one.
        point = new LatLng(location.getLatitude(),location.getLongitude());
        msu = MapStatusUpdateFactory.newLatLng(point);
        address=location.getAddrStr();
        showMyPoind();
    }

    private void initView() {
        mapView = findViewById(R.id.mapView);
        mapView.setOnClickListener(this);
        tvWeek = findViewById(R.id.tv_week);
        tvData = findViewById(R.id.tv_data);
        ivQiandao = findViewById(R.id.iv_qiandao);
        ivQiandao.setOnClickListener(this);
        tvTime = findViewById(R.id.tv_time);
        activityOaWaiqin = findViewById(R.id.activity_oa_waiqin_);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView has to receive the activity's resume, pause and destroy calls; these overrides
        // forward them.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The clock stops and the shared location helper lets go of this screen with it.
        handler.removeCallbacks(runnable);
        helper.setCallBack(null);
        // Releases the map after the clock and the location callback are detached.
        mapView.onDestroy();
    }
}
