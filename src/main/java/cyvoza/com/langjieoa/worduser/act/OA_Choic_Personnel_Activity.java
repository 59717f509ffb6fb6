/*
 * Lets the user pick one colleague from the company's staff, listed under group titles, and
 * returns the pick to the calling screen. The caller passes its already chosen people as the
 * "arrayList" extra, and onCreate then requests the user list for company_id_oa. The callback
 * builds one PersonnelBean per group, holding its PersonalBean members. Tapping a member already
 * in the passed list only shows a toast; otherwise the member is sent back with result code 1 and
 * the screen closes.
 */
package cyvoza.com.langjieoa.worduser.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.qth.basemodule.tool.http.OkHttpEngine;
import com.qth.basemodule.tool.http.ResultCallback;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.Api_OA_UrlHttp;
import cyvoza.com.langjieoa.worduser.BaseOaActivity;
import cyvoza.com.langjieoa.worduser.adapter.ExAdapter_personel;
import cyvoza.com.langjieoa.worduser.bean.PersonalBean;
import cyvoza.com.langjieoa.worduser.bean.PersonnelBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OA_Choic_Personnel_Activity extends BaseOaActivity {

    private ExpandableListView listView;
    /**
     * Groups shown by the expandable list. The adapter holds this same list, so it is filled in
     * place and then notified.
     */
    private ArrayList<PersonnelBean> list = new ArrayList<>();
    private ArrayList<PersonalBean> Resultlist = new ArrayList<>();
    ExAdapter_personel adapter_choic_personnel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_choic_personnel_);
        initView();
        setTitleLayout("");
        // Replaces the empty default with the caller's list. The click handler iterates it, so
        // callers must pass this extra.
        Resultlist = (ArrayList<PersonalBean>) getIntent().getSerializableExtra("arrayList");
        showPopDialog();
        adapter_choic_personnel = new ExAdapter_personel(list, OA_Choic_Personnel_Activity.this);
        listView.setAdapter(adapter_choic_personnel);
        // company_id_oa is the value BaseOaActivity loaded from preferences in super.onCreate.
        OkHttpEngine.getInstance().getAsynHttp(callback, "leave", Api_OA_UrlHttp.user + "company_id=" + company_id_oa);


        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Every selected entry is compared by account id. temp becomes true on any match,
                // and the loop always runs to the end.
                boolean temp = false;
                for (int i = 0; i < Resultlist.size(); i++) {
                    if (list.get(groupPosition).getList().get(childPosition).getAccountId().equals(Resultlist.get(i).getAccountId())) {
                        temp = true;
                    }
                }
                if (temp) {
                    showToast("已添加过该联系人");
                    // Returning false reports the click as not handled, while the true below
                    // reports it handled.
                    return false;
                } else {
                    Intent intent = new Intent();
                    Bundle mBundlemain = new Bundle();
                    // The single chosen PersonalBean goes under the same "arrayList" key the
                    // caller used for its list, so the caller must read it back as one bean.
                    mBundlemain.putSerializable("arrayList", list.get(groupPosition).getList().get(childPosition));

                    intent.putExtras(mBundlemain);
                    // Result code 1 is what the caller receives together with this intent.
                    setResult(1, intent);
                    finish();
                    return true;
                }
            }
        });
    }

    private void initView() {
        listView = findViewById(R.id.exlistView);
    }

    ResultCallback callback = new ResultCallback() {
        @Override
        public void onError(String tag, Exception e) {
            Log.e("", "");
            endLoading();
        }

        @Override
        public void onResponse(String tag, String response) {
            endLoading();
            Log.e("", tag + "");
            Log.e("", response + "");
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(response)) {
                if (tag.equals("leave")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("code") == 200) {
                            String data = jsonObject.getString("data");
                            JSONArray jsonArray;

                            // The data string is parsed again as an array, and each element needs
                            // a group_title and a user array.
                            jsonArray = new JSONArray(data);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ArrayList<PersonalBean> list_child = new ArrayList<>();
                                PersonnelBean personnelBean = new PersonnelBean();

                                personnelBean.setName(jsonArray.getJSONObject(i).getString("group_title"));
                                JSONArray Childjsonlist = jsonArray.getJSONObject(i).getJSONArray("user");
                                // Each user maps username to account name, admin_id to account id,
                                // image to avatar and post_name to worker name; all four keys are
                                // required.
                                for (int a = 0; a < Childjsonlist.length(); a++) {
                                    String username = Childjsonlist.getJSONObject(a).getString("username");
                                    String admin_id = Childjsonlist.getJSONObject(a).getString("admin_id");
                                    String image = Childjsonlist.getJSONObject(a).getString("image");
                                    String post_name = Childjsonlist.getJSONObject(a).getString("post_name");
                                    PersonalBean personalBean = new PersonalBean();
                                    personalBean.setAccountName(username);
                                    personalBean.setAvatar(image);
                                    personalBean.setAccountId(admin_id);
                                    personalBean.setWorkerName(post_name);
                                    list_child.add(personalBean);
                                }
                                personnelBean.setList(list_child);
                                // A group is added only after all its members parse, so a failure
                                // mid-group drops that whole group while earlier groups stay. For
                                // example, if the second group's third user lacks "image", only
                                // the first group is shown.
                                list.add(personnelBean);
                            }
                            adapter_choic_personnel.notifyDataSetChanged();
                        } else {
                            // A non-200 reply must carry "msg"; if it does not, getString throws
                            // and the catch runs.
                            String msg = jsonObject.getString("msg");
                            showToast(msg);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Refreshes the list so the groups parsed before the failure are shown.
                        adapter_choic_personnel.notifyDataSetChanged();
                    }
                }

            } else {
                // Shown when the tag or body is empty, with empty text.
                Toast.makeText(OA_Choic_Personnel_Activity.this, "", Toast.LENGTH_LONG).show();
            }
        }
    };
}
