/*
 * Collects a leave request: a leave type, start and end times, a typed duration, free text and one
 * or more approvers, then posts it. Tapping the type row fetches the company's leave categories.
 * The reply, handled under task id "leave", opens an action sheet that sets `leave_category_id`
 * and the label. Approvers are added through `OA_Choic_Personnel_Activity` and removed by tapping
 * them in the grid. The submit button checks each field in turn and posts under task id "tijiao".
 * On success it closes the screen.
 */
package cyvoza.com.langjieoa.worduser.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.qth.basemodule.tool.http.OkHttpEngine;
import com.qth.basemodule.tool.http.ResultCallback;
import com.qth.basemodule.view.MyGridView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.Api_OA_UrlHttp;
import cyvoza.com.langjieoa.worduser.BaseOaActivity;
import cyvoza.com.langjieoa.worduser.adapter.OA_Personnel_Adapter;
import cyvoza.com.langjieoa.worduser.bean.OA_qinjiaTypeBean;
import cyvoza.com.langjieoa.worduser.bean.PersonalBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OA_qinjia_Activity extends BaseOaActivity implements View.OnClickListener {

    private TextView tvTypeName;
    private LinearLayout llType;
    private TextView tvStarTime;
    private LinearLayout llStartime;
    private TextView tvEndTime;
    private LinearLayout llEndtime;
    private EditText tvTime;
    private EditText edContent;
    private MyGridView gridview;
    private TextView tvTijiao;
    private LinearLayout activityOaQinjia;
    /**
     * Built on `list`, so adding or removing approvers only needs `notifyDataSetChanged`.
     */
    OA_Personnel_Adapter adapter;
    /**
     * Stays empty until a type is picked. The submit check tests the visible type label, not this
     * id.
     */
    String leave_category_id = "";
    TimePickerDialog mDialogAll;
    /**
     * Approvers in the order they were added. Their ids and names are joined in this order on
     * submit.
     */
    private ArrayList<PersonalBean> list = new ArrayList<>();
    private ArrayList<OA_qinjiaTypeBean> listType = new ArrayList<>();
    /**
     * Both time strings use "yyyy-MM-dd HH:mm" and stay null until their picker returns a date.
     */
    String starTime;
    String endTime;
    /**
     * Recomputed from `getTime` whenever either time is picked, as a decimal string.
     */
    String longtime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_qinjia_);
        initView();


        setTitleLayout("请假");
        adapter = new OA_Personnel_Adapter(list, OA_qinjia_Activity.this);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions below the list size are existing approvers and are removed on tap. Any
                // later position opens the chooser.
                if (position < list.size()) {
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(OA_qinjia_Activity.this, OA_Choic_Personnel_Activity.class);
                    Bundle bundle = new Bundle();
                    // The current approvers are passed along, and the chooser's result comes back
                    // through `onActivityResult`.
                    bundle.putSerializable("arrayList", list);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code, not the request code. One `PersonalBean` under "arrayList" is
        // appended per return.
        if (resultCode == 1) {
            PersonalBean bean = (PersonalBean) data.getSerializableExtra("arrayList");
            list.add(bean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final Date date = new Date();
        switch (view.getId()) {
            case R.id.ll_type:
                showPopDialog();
                // The categories are fetched again on every tap. The action sheet is only built
                // once the "leave" reply arrives.
                OkHttpEngine.getInstance().getAsynHttp(callback, "leave", Api_OA_UrlHttp.leavecategory_leave + "company_id=" + company_id_oa);

                break;
            case R.id.ll_startime:

                mDialogAll = new TimePickerDialog.Builder()
                        .setType(Type.ALL)
                        .setTitleStringId("选择时间")
                        .setThemeColor(getResources().getColor(R.color.main_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.main_color))
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                tvStarTime.setText(sdf.format(millseconds));
                                starTime = sdf.format(millseconds);
                                // When the end time has not been picked yet, `endTime` is null,
                                // parsing throws inside `getTime`, and `longtime` becomes "0".
                                longtime = getTime(starTime,endTime)+"";
                            }
                        })
                        .build();
                mDialogAll.show(getSupportFragmentManager(), "all");

                break;
            case R.id.ll_endtime:

                mDialogAll = new TimePickerDialog.Builder()
                        .setType(Type.ALL)
                        .setTitleStringId("选择时间")
                        .setThemeColor(getResources().getColor(R.color.main_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.main_color))
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                tvEndTime.setText(sdf.format(millseconds));
                                endTime = sdf.format(millseconds);
                                longtime = getTime(starTime,endTime)+"";
                            }
                        })
                        .build();
                mDialogAll.show(getSupportFragmentManager(), "all");

                break;
            case R.id.tv_tijiao:

                // Checks run in this order and stop at the first missing item: type, start time,
                // end time, duration, then approvers.
                if (tvTypeName.getText().toString().equals("")) {
                    showToast("请选择请假类型");
                    return;
                }
                if (TextUtils.isEmpty(starTime)) {
                    showToast("请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(endTime)) {
                    showToast("请选择结束时间");
                    return;
                }
                if (tvTime.getText().toString().equals("")) {
                    showToast("请输入请假时长");
                    return;
                }
                if (list.size() == 0) {
                    showToast("请选择审批人");
                    return;
                }
                String id = "";
                String name = "";
                // Builds comma-separated lists with a trailing comma. For example, ids 5 and 8
                // give "5,8," before trimming.
                for (int i = 0; i < list.size(); i++) {
                    id += list.get(i).getAccountId() + ",";
                    name += list.get(i).getAccountName() + ",";
                }
                // The `list.size() == 0` check above guarantees at least one trailing comma to
                // remove here.
                id = id.substring(0, id.length() - 1);
                name = name.substring(0, name.length() - 1);
                // `TreeMap` orders the parameters by key before they are handed to `postParams`.
                Map<String, String> map = new TreeMap<>();
                map.put("case", "3");
                map.put("from_id", admin_id);
                map.put("content", edContent.getText().toString());
                map.put("to_id", id);
                map.put("company_id", company_id_oa);
                map.put("leave_category_id", leave_category_id);
                map.put("begintime", starTime);
                map.put("endtime", endTime);
                // The duration sent is the user's typed value, not the hours computed by
                // `getTime`.
                map.put("duration", tvTime.getText().toString().trim());
                showPopDialog();
                OkHttpEngine.getInstance().postAsynHttp(callback, "tijiao", Api_OA_UrlHttp.summary_add, Api_OA_UrlHttp.postParams(map));

                break;
        }
    }

    /**
     * Returns the whole hours from the first time to the second, rounding up when minutes are left
     * over. If either string is null or does not match "yyyy-MM-dd HH:mm", the exception is
     * swallowed and the method returns 0.
     */
    public long getTime(String user_time1, String user_time2) {

        long day = 0;
        long hour = 0;
        long min = 0;
        SimpleDateFormat format_ = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d1;
        Date d2;
        try {
            d1 = format_.parse(user_time2);
            d2 = format_.parse(user_time1);

            //毫秒ms
            long diff = d1.getTime() - d2.getTime();

            day = diff / (24 * 60 * 60 * 1000);
            // This counts total hours over the whole difference, not hours left after whole days.
            hour = (diff / (60 * 60 * 1000));
            // For 09:00 to 11:30, the difference is 150 minutes: `day` is 0, `hour` is 2 and `min`
            // is 30.
            min = (diff - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (60 * 1000);

            System.out.println(day + "天" + hour + "小时" + min + "分");
            // Any leftover minute counts as a full hour, so the 09:00 to 11:30 case returns 3.
            if (min > 0) {
                hour += 1;
            }
        } catch (Exception e) {
        }

        return hour;
    }

    /**
     * 接口返回结果
     */
    ResultCallback callback = new ResultCallback() {


        @Override
        public void onError(String taskid, Exception e) {
            Log.e("qth", "接口返回结果:网络请求错误！");
            endLoading();
        }

        @Override
        public void onResponse(String taskid, String result) {
            endLoading();
            Log.e("qth", "接口名称：" + taskid);
            Log.e("qth", "接口返回结果:" + result);
            if (TextUtils.isEmpty(taskid) || TextUtils.isEmpty(result)) {
                Toast.makeText(OA_qinjia_Activity.this, "网络异常，数据获取失败！", Toast.LENGTH_LONG).show();
                return;
            }
            if (taskid.equals("leave")) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("code") == 200) {
                        OA_qinjiaTypeBean bean;
                        listType.clear();
                        // `data` is read as a string and parsed again as an array.
                        JSONArray array = new JSONArray(object.getString("data"));

                        for (int i = 0; i < array.length(); i++) {
                            bean = new OA_qinjiaTypeBean();
                            String title = array.getJSONObject(i).getString("title");
                            bean.setId(array.getJSONObject(i).getString("id"));
                            bean.setName(title);
                            listType.add(bean);
                        }
                        // The sheet's labels follow the order of `listType`, so the clicked
                        // position indexes straight back into it.
                        String[] names = new String[listType.size()];
                        for (int i = 0; i < listType.size(); i++) {
                            names[i] = listType.get(i).getName();
                        }
                        AlertView alertView = new AlertView("请选择类型", null, "取消", null,
                                names, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Position -1 is the cancel button, which leaves the previous
                                // choice unchanged.
                                if (position != -1) {
                                    leave_category_id = listType.get(position).getId();
                                    tvTypeName.setText(listType.get(position).getName());
                                }
                            }
                        });
                        alertView.setCancelable(true).show();
                    } else {
                        // For this request, the server's message is read from `data`, not `msg`.
                        showToast(object.getString("data"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (taskid.equals("tijiao")) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only code 200 has any effect: it shows a toast and closes the form. Other
                    // codes leave the form open with no message.
                    if (object.getInt("code") == 200) {
                        showToast("提交成功");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Registers this activity as the click listener for the type row, both time rows and the
     * submit button, which all go through `onClick`.
     */
    private void initView() {
        tvTypeName = findViewById(R.id.tv_typeName);
        llType = findViewById(R.id.ll_type);
        llType.setOnClickListener(this);
        tvStarTime = findViewById(R.id.tv_starTime);
        llStartime = findViewById(R.id.ll_startime);
        llStartime.setOnClickListener(this);
        tvEndTime = findViewById(R.id.tv_endTime);
        llEndtime = findViewById(R.id.ll_endtime);
        llEndtime.setOnClickListener(this);
        tvTime = findViewById(R.id.ed_time);
        edContent = findViewById(R.id.ed_content);
        gridview = findViewById(R.id.gridview);
        tvTijiao = findViewById(R.id.tv_tijiao);
        tvTijiao.setOnClickListener(this);
        activityOaQinjia = findViewById(R.id.activity_oa_qinjia_);
    }

}
