/*
 * Shows a monthly attendance summary: three day totals and an expandable list of attendance
 * groups, each holding the clock-in times of its records. onCreate requests the current month, and
 * choosing another month in the picker dialog sends the same request for that month. Both requests
 * go to the shared `callback` under the task id "statistics". That callback refills the `list` the
 * adapter was built on, then notifies the adapter. Tapping a child row opens `OA_qiandaoActivity`
 * with that record's formatted time.
 */
package cyvoza.com.langjieoa.worduser.act;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.Api_OA_UrlHttp;
import cyvoza.com.langjieoa.worduser.BaseOaActivity;
import cyvoza.com.langjieoa.worduser.YearPickerDialog;
import cyvoza.com.langjieoa.worduser.adapter.ExpandableAdapter_qiaodao;
import cyvoza.com.langjieoa.worduser.bean.Qiandao_contenBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OA_qiandao_count_Activity extends BaseOaActivity {


    private TextView tvZhenchaung;
    private TextView tvYing;
    private TextView tvZong;
    private ExpandableListView listView;
    private LinearLayout activityOaQiandaoCount;

    /**
     * Holds the month last chosen in the picker. `selectMonthTime` resets it to now each time
     * before the dialog opens.
     */
    final Calendar calendar = Calendar.getInstance();
    String admin_id;
    String community_id;
    String time;
    /**
     * Owned by the adapter as well. It is cleared and refilled in place rather than replaced, so
     * the adapter keeps seeing the same list after each response.
     */
    ArrayList<Qiandao_contenBean> list = new ArrayList<>();
    /**
     * Reassigned to a new list for every group while a response is parsed, so each group gets its
     * own child list.
     */
    ArrayList<Qiandao_contenBean.GroupdataBean> grouplist;
    ExpandableAdapter_qiaodao adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_qiandao_count_);
        initView();
        setTitleLayout("考勤统计");
        // Falls back to an empty string when the key was never stored, so the request is still
        // sent with an empty `from_id`.
        admin_id = (String) SharedPreferencesHelper.get(context, "admin_id", "");
        company_id_oa = (String) SharedPreferencesHelper.get(OA_qiandao_count_Activity.this, "company_id_oa", "");


        // The title bar's right text shows the month being viewed and also acts as the button that
        // opens the month picker.
        rightTv.setText(getXinqi());
        rightTv.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("from_id", admin_id);
        map.put("company_id", company_id_oa);
        map.put("year_month", getXinqi());

        // The task id "statistics" is what `onResponse` matches on to parse this reply; the picker
        // reuses the same id.
        OkHttpEngine.getInstance().getAsynHttp(callback, "statistics", Api_OA_UrlHttp.sgin_lockmonthsign + Api_OA_UrlHttp.getParams(map));

        adapter = new ExpandableAdapter_qiaodao(this, list);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                //点击子项
                Intent intent = new Intent(OA_qiandao_count_Activity.this, OA_qiandaoActivity.class);
                intent.putExtra("tvtime", 1);
                // Looks up the group by `groupPosition` in `list`, then the child by
                // `childPosition` in that group's data. The time passed on is the already
                // formatted "yyyy-MM-dd HH:mm" string.
                intent.putExtra("Work_time", list.get(groupPosition).getGroupdata().get(childPosition).getWork_time());
                startActivity(intent);
                return true;
            }
        });

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.right_tv) {
            selectMonthTime();
        }
    }

    private void selectMonthTime() {
        // Without this reset, the dialog would open on the last chosen date instead of today.
        calendar.setTime(new Date());
        YearPickerDialog dialog = new YearPickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                // `DatePicker` months are zero-based, the same as `Calendar.MONTH`, so the value
                // is stored without adjustment.
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The label and the `year_month` parameter use the same "yyyy-MM" pattern, so the
                // visible month always matches the month requested.
                rightTv.setText(clanderTodatetime(calendar, "yyyy-MM"));

                Map<String, String> map = new HashMap<>();
                map.put("from_id", admin_id);
                map.put("company_id", company_id_oa);
                map.put("year_month", clanderTodatetime(calendar, "yyyy-MM"));

                OkHttpEngine.getInstance().getAsynHttp(callback, "statistics", Api_OA_UrlHttp.sgin_lockmonthsign + Api_OA_UrlHttp.getParams(map));
            }


        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }


    /**
     * Formats the calendar's current instant with the given pattern in the device's default locale
     * and time zone.
     */
    public String clanderTodatetime(Calendar cl, String style) {
        //参数:style 日期格式,如"yyyy/MM/dd" 注意大写的MM表示月,小写的mm表示分
        SimpleDateFormat sdf = new SimpleDateFormat(style);
        return sdf.format(cl.getTime());
    }

    /**
     * Returns the current month as a four-digit year, a dash and a two-digit month, which is the
     * same shape the picker path sends.
     */
    public String getXinqi() {
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");

        return dateFormat.format(date);
    }

    ResultCallback callback = new ResultCallback() {


        @Override
        public void onError(String taskid, Exception e) {
            // Only hides the loading view. The totals and list keep whatever the previous
            // successful response put there.
            Log.e("qth", "接口返回结果:网络请求错误！");
            endLoading();
        }

        @Override
        public void onResponse(String taskid, String result) {
            endLoading();
            Log.e("qth", "接口名称：" + taskid);
            Log.e("qth", "接口返回结果:" + result);
            if (TextUtils.isEmpty(taskid) || TextUtils.isEmpty(result)) {
                Toast.makeText(OA_qiandao_count_Activity.this, "网络异常，数据获取失败！", Toast.LENGTH_LONG).show();
                return;
            }


            if (taskid.equals("statistics")) {

                try {
                    JSONObject object = new JSONObject(result);
                    // Any other code shows the server's `msg` and leaves the previous month's data
                    // on screen.
                    if (object.getInt("code") == 200) {


                        // Cleared first so a new month replaces the list rather than appending to
                        // it. Any missing key below throws, and the catch notifies the adapter.
                        list.clear();
                        // `workday_days` goes to `tvYing`, `count_days` to `tvZhenchaung` and
                        // `sum` to `tvZong`.
                        tvYing.setText(object.getJSONObject("data").getString("workday_days"));
                        tvZhenchaung.setText(object.getJSONObject("data").getString("count_days"));

                        tvZong.setText(object.getJSONObject("data").getString("sum"));


                        JSONArray array = object.getJSONObject("data").getJSONArray("arr_res");
                        for (int i = 0; i < array.length(); i++) {
                            Qiandao_contenBean bean = new Qiandao_contenBean();

                            JSONArray records = array.getJSONObject(i).getJSONArray("data");

                            // The label is the group name followed by its record count in
                            // parentheses, so a group with three records named A reads "A(3)".
                            bean.setGroupname(array.getJSONObject(i).getString("name") + "(" + records.length() + ")");

                            grouplist = new ArrayList<>();

                            for (int j = 0; j < records.length(); j++) {
                                Qiandao_contenBean.GroupdataBean groupdata = new Qiandao_contenBean.GroupdataBean();

                                // `getString` on a JSON null yields the text "null". Such records
                                // show a fixed timestamp constant instead of failing to parse.
                                if (records.getJSONObject(j).getString("work_time").equals("null")) {
                                    groupdata.setWork_time(BaseTools.getStrTime("1504750000000", "yyyy-MM-dd HH:mm"));
                                } else {
                                    // `work_time` arrives in seconds. Appending "000" turns it
                                    // into milliseconds, so "1600000000" becomes "1600000000000"
                                    // before formatting.
                                    groupdata.setWork_time(BaseTools.getStrTime(records.getJSONObject(j).getString("work_time") + "000", "yyyy-MM-dd HH:mm"));
                                }


                                grouplist.add(groupdata);
                                // Re-sets the same list on every pass. A group whose `data` array
                                // is empty never has `setGroupdata` called at all.
                                bean.setGroupdata(grouplist);

                            }
                            list.add(bean);

                        }
                        adapter.notifyDataSetChanged();
                    } else {

                        showToast(object.getString("msg"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Notifying here shows whatever groups were added before the failing key was
                    // reached.
                    adapter.notifyDataSetChanged();
                }

            }
        }
    };

    /**
     * Must run before any text is set. `onCreate` calls it right after `setContentView`.
     */
    private void initView() {
        tvZhenchaung = findViewById(R.id.tv_zhenchaung);
        tvYing = findViewById(R.id.tv_ying);
        tvZong = findViewById(R.id.tv_zong);
        listView = findViewById(R.id.exlistView);
        activityOaQiandaoCount = findViewById(R.id.activity_oa_qiandao_count_);
    }
}
