/*
 * OA home screen that looks up the user's company from the stored account, then loads the function
 * grid and the banner images for that company. onCreate shows the dialog and sends the "company"
 * request, and the shared callback handles each reply by its tag. A successful "company" reply
 * saves company_id_oa, company_name, admin_id and username to SharedPreferences and fires the
 * "UnionPicture" and "AdvPicture" requests. "UnionPicture" fills Ban_list for the grid,
 * "AdvPicture" fills the banner, and tapping a grid item opens a screen chosen by the item's id.
 */
package cyvoza.com.langjieoa.worduser.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qth.basemodule.tool.PicassoImageLoader;
import com.qth.basemodule.tool.SharedPreferencesHelper;
import com.qth.basemodule.tool.http.OkHttpEngine;
import com.qth.basemodule.tool.http.ResultCallback;
import com.qth.basemodule.view.MyGridView;
import com.youth.banner.Banner;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.Api_OA_UrlHttp;
import cyvoza.com.langjieoa.worduser.BaseOaActivity;
import cyvoza.com.langjieoa.worduser.adapter.Adapater_OA_griview;
import cyvoza.com.langjieoa.worduser.bean.AdvBean;
import cyvoza.com.langjieoa.worduser.bean.ShaleListviewBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OA_Activity  extends BaseOaActivity {

    Adapater_OA_griview adapater_oa_griview;
    /**
     * Backs the grid adapter and is refilled from each "UnionPicture" reply. The click handler
     * reads it by position, so it must match what the adapter shows.
     */
    ArrayList<ShaleListviewBean> Ban_list= new ArrayList<ShaleListviewBean>();
    /**
     * Declares its own company_id_oa, which hides the inherited field. BaseOaActivity's onCreate
     * fills the inherited one from preferences, while the callback writes this one.
     */
    String company_id_oa;

    private Banner bannerView;
    private MyGridView mgridview;

    /**
     * Parsed banner entries. list_img holds their image fields in the same order and is what the
     * banner displays.
     */
    private ArrayList<AdvBean> list_adv = new ArrayList<>();

    private ArrayList<String> list_img = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_);
        initView();
        setTitleLayout("");
        showPopDialog();
        String account = (String) SharedPreferencesHelper.get(this, "account", "");
        // The account comes from preferences and is "" if none was stored; it is appended straight
        // after the "?" of the platform endpoint. callback is already set at this point because
        // field initializers run before onCreate.
        OkHttpEngine.getInstance().getAsynHttp(callback, "company", Api_OA_UrlHttp.platform + "account_name=" + account);

        adapater_oa_griview = new Adapater_OA_griview(Ban_list, this);
        mgridview.setAdapter(adapater_oa_griview);
        mgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routing is by the server-given id string, and an id other than 5, 6, 1, 11 or 10
                // does nothing on tap. Only the approval and log screens receive the id as an
                // extra.
                if (Ban_list.get(position).getId().equals("5")) {
                    // 签到
                    Intent intent = new Intent(OA_Activity.this, OA_qiandaoActivity.class);
                    startActivity(intent);
                } else if (Ban_list.get(position).getId().equals("6")) {
                    //审批
                    Intent intent = new Intent(OA_Activity.this, OA_SPActivity.class);
                    intent.putExtra("id", Ban_list.get(position).getId());
                    startActivity(intent);
                } else if (Ban_list.get(position).getId().equals("1")) {
                    //日志
                    Intent intent = new Intent(OA_Activity.this, OA_RZ_Activity.class);
                    intent.putExtra("id", Ban_list.get(position).getId());
                    startActivity(intent);
                } else if (Ban_list.get(position).getId().equals("11")) {
                    //  外勤
                    Intent intent = new Intent(OA_Activity.this, OA_waiqin_Activity.class);
                    startActivity(intent);
                } else if (Ban_list.get(position).getId().equals("10")) {
                    //  公告
                    Intent intent = new Intent(OA_Activity.this, OA_Notice_Activity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void initView() {
        bannerView = findViewById(R.id.banner);
        mgridview = findViewById(R.id.mgridview);
    }

    /**
     * One callback serves all three requests, so each reply is handled by the tag it was sent
     * with.
     */
    ResultCallback callback = new ResultCallback() {
        @Override
        public void onError(String tag, Exception e) {
            Log.e("", tag + "");
            endLoading();
        }

        @Override
        public void onResponse(String tag, String response) {
            // The dialog is closed on every reply, before the tag or body is checked.
            endLoading();
            Log.e("", tag + "");
            Log.e("", response + "");
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(response)) {
                if (tag.equals("company")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("code") == 200) {
                            jsonObject = jsonObject.getJSONObject("data");
                            company_id_oa = jsonObject.getString("company_id");
                            String company_name = jsonObject.getString("company_name");
                            String admin_id = jsonObject.getString("admin_id");
                            String username = jsonObject.getString("username");
                            titleTv.setText(company_name);
                            // Shows the dialog again ahead of the two follow-up requests, whose
                            // replies each reach endLoading above.
                            showPopDialog();
                            SharedPreferencesHelper.put(OA_Activity.this, "company_id_oa", company_id_oa);
                            SharedPreferencesHelper.put(OA_Activity.this, "company_name", company_name);
                            SharedPreferencesHelper.put(OA_Activity.this, "admin_id", admin_id);
                            SharedPreferencesHelper.put(OA_Activity.this, "username", username);

                            // Both requests use the company id just received rather than the value
                            // loaded from preferences.
                            OkHttpEngine.getInstance().getAsynHttp(callback, "UnionPicture", Api_OA_UrlHttp.iconcompany + "company_id=" + company_id_oa);
                            OkHttpEngine.getInstance().getAsynHttp(callback, "AdvPicture", Api_OA_UrlHttp.figure + "company_id=" + company_id_oa);
                        } else {
                            // A non-200 code leaves the screen open with a toast, whereas a
                            // malformed reply, handled below, also finishes the activity.
                            showToast("您还不是该公司员工");
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("您还不是该公司员工");
                        finish();
                    }
                } else if (tag.equals("AdvPicture")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("code") == 200) {
                            // Both lists are cleared only after a 200 code, so any other reply
                            // keeps the current banner.
                            list_adv.clear();
                            list_img.clear();
                            // The body is parsed a second time with fastjson so the data array
                            // maps straight onto AdvBean objects.
                            String data = JSON.parseObject(response).getString("data");
                            list_adv.addAll(JSON.parseArray(data, AdvBean.class));
                            for (int i = 0; i < list_adv.size(); i++) {
                                list_img.add(list_adv.get(i).getImage());
                            }
                            bannerView.setBannerStyle(1);
                            bannerView.setImageLoader(new PicassoImageLoader());
                            bannerView.setImages(list_img);
                            bannerView.setDelayTime(3000);
                            bannerView.setIndicatorGravity(6);
                            bannerView.start();
                        }

                    } catch (Exception e) {

                    }
                } else if (tag.equals("UnionPicture")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // Ban_list is cleared before the code is checked, so every parsable reply
                        // replaces the previous items, successful or not.
                        Ban_list.clear();
                        if (jsonObject.getInt("code") == 200) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ShaleListviewBean entity = new ShaleListviewBean();

                                // Each entry needs id, title and image. A missing key throws and
                                // jumps to the catch, which keeps the entries added before it.
                                entity.setId(jsonArray.getJSONObject(i).getString("id"));
                                entity.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                entity.setStringicon(jsonArray.getJSONObject(i).getString("image"));
                                Ban_list.add(entity);
                            }
                            adapater_oa_griview.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // The catch still refreshes the grid so it shows the entries added before
                        // the failure.
                        adapater_oa_griview.notifyDataSetChanged();
                    }
                }

            } else {
                // Reached when the tag or body is empty; shows a long toast with empty text.
                Toast.makeText(OA_Activity.this, "", Toast.LENGTH_LONG).show();
            }
        }
    };
}
