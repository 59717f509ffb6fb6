/*
 * Shows a list of notices in a fragment, fetched as either the status=1 or the status=2 list,
 * chosen by the int that newInstance stores under "msg". On every onResume it opens a loading
 * dialog and calls getnetwork, whose asynchronous GET replies through the shared callback. The
 * callback parses the JSON into the list the adapter shows, and shows the ivPic image when no data
 * came back. Tapping a row opens OA_MyWebviewActivity with the row's title and a detail URL built
 * from its id.
 */
package cyvoza.com.langjieoa.worduser.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.qth.basemodule.base.BaseFragment;
import com.qth.basemodule.tool.BaseTools;
import com.qth.basemodule.tool.SharedPreferencesHelper;
import com.qth.basemodule.tool.http.OkHttpEngine;
import com.qth.basemodule.tool.http.ResultCallback;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.Api_OA_UrlHttp;
import cyvoza.com.langjieoa.worduser.adapter.Adapater_OA_Notice;
import cyvoza.com.langjieoa.worduser.bean.NoticeBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OA_Notice_Fragment extends BaseFragment {

    private View view;
    private ImageView ivPic;
    private ListView listView;
    int type;

    /**
     * Puts what into the arguments under "msg"; onResume reads it back, so 1 selects the status=1
     * list and any other value, such as 2, selects the status=2 list.
     */
    public static OA_Notice_Fragment newInstance(int what) {

        OA_Notice_Fragment fragment = new OA_Notice_Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("msg", what);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oa_notice_, container, false);
        // initView must run first, since listView stays null until it is looked up in the inflated
        // layout.
        initView(view);
        adapater_oa_notice = new Adapater_OA_Notice(list, getActivity());
        listView.setAdapter(adapater_oa_notice);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String admin_id = (String) SharedPreferencesHelper.get(context, "admin_id", "");
                Intent it = new Intent(getActivity(), OA_MyWebviewActivity.class);
                it.putExtra("title", list.get(position).getTitle());
                // The detail URL always sends status=1 with from_id and the tapped row's id;
                // position indexes list directly, so list and adapter must hold the same rows.
                it.putExtra("url", Api_OA_UrlHttp.url_text + "/api/v1/notice/detail?status=1" + "&from_id=" + admin_id + "&id=" + list.get(position).getId());
                startActivity(it);

            }
        });

        return view;
    }

    ArrayList<NoticeBean> list = new ArrayList<>();
    Adapater_OA_Notice adapater_oa_notice;

    @Override
    public void onResume() {
        super.onResume();
        Bundle arguments = getArguments();
        // Runs on every resume, so coming back from the detail page fetches the list again; the
        // arguments come from newInstance.
        type = arguments.getInt("msg");
        showPopDialog();
        if (type == 1) {
            getnetwork(1);
        } else {
            getnetwork(2);
        }
    }

    /**
     * Shared by every request of this fragment; replies are told apart by the apiName given to
     * getAsynHttp, and both loads use "notice".
     */
    ResultCallback callback = new ResultCallback() {
        @Override
        public void onError(String apiName, Exception e) {
            Log.e("qth", "接口返回结果:网络请求错误！");
            endLoading();
        }

        @Override
        public void onResponse(String apiName, String results) {
            endLoading();
            Log.e("qth", "接口名称：" + apiName);
            Log.e("qth", "接口返回结果:" + results);
            if (TextUtils.isEmpty(apiName) || TextUtils.isEmpty(results)) {
                Toast.makeText(getActivity(), "网络异常，数据获取失败！", Toast.LENGTH_LONG).show();
                return;
            }

            if (apiName.equals("notice")) {
                try {
                    JSONObject object = new JSONObject(results);
                    // Cleared before the code check, so a non-200 reply leaves an empty list under
                    // the ivPic image rather than stale rows.
                    list.clear();
                    if (object.getInt("code") == 200) {
                        ivPic.setVisibility(View.GONE);
                        JSONArray array = new JSONArray(object.getString("data"));
                        for (int i = 0; i < array.length(); i++) {
                            NoticeBean noticeBean = new NoticeBean();
                            // Appending "000" multiplies the addtime digits by 1000, for example
                            // 12 becomes 12000, before getStrTime formats them with the given
                            // pattern.
                            noticeBean.setAddtime(BaseTools.getStrTime(array.getJSONObject(i).getString("addtime") + "000", "yyyy-MM-dd HH:mm:ss"));
                            noticeBean.setTitle(array.getJSONObject(i).getString("title"));
                            noticeBean.setContent(array.getJSONObject(i).getString("desc"));
                            noticeBean.setId(array.getJSONObject(i).getString("id"));
                            list.add(noticeBean);
                        }
                    } else {

                        ivPic.setVisibility(View.VISIBLE);
                    }
                    adapater_oa_notice.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse error the empty-state image is shown and the adapter redraws
                    // whatever list holds at that point.
                    ivPic.setVisibility(View.VISIBLE);

                    adapater_oa_notice.notifyDataSetChanged();
                }
            } else if (apiName.equals("apply")) {

            }
        }
    };

    //type1 - 收件箱 2-发件箱
    public void getnetwork(int type) {
        // The int parameter, not the field of the same name, picks the request: 1 sends status=1
        // and anything else status=2, both with from_id and company_id from preferences.
        String admin_id = (String) SharedPreferencesHelper.get(getActivity(), "admin_id", "");
        String company_id = (String) SharedPreferencesHelper.get(getActivity(), "company_id_oa", "");
        if (type == 1) {
            //收件箱
            OkHttpEngine.getInstance().getAsynHttp(callback, "notice", Api_OA_UrlHttp.notice_index + "status=1" + "&from_id=" + admin_id + "&company_id=" + company_id); //收件箱
        } else {
            //发件箱
            OkHttpEngine.getInstance().getAsynHttp(callback, "notice", Api_OA_UrlHttp.notice_index + "status=2" + "&from_id=" + admin_id + "&company_id=" + company_id);//发件箱
        }

    }

    private void initView(View view) {
        ivPic = view.findViewById(R.id.iv_pic);
        listView = view.findViewById(R.id.listView);
    }
}
