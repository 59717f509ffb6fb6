/*
 * Builds a goods requisition form: a list of editable goods rows, a free-text description and a
 * set of approvers, then posts it to the server. The rows live in arrayList, which starts with one
 * blank row. The add button appends blank rows, the adapter's delete click removes a row by its
 * tag, and onChanged writes each edited field back into its bean. Approvers are chosen through the
 * same grid-and-chooser flow as the report screen. On submit, GoodIn2Json serialises the rows,
 * each row is flattened into an "aa[j]" entry, the text and approvers are checked, and the request
 * is posted with the tag "apply".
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

import com.qth.basemodule.tool.http.OkHttpEngine;
import com.qth.basemodule.tool.http.ResultCallback;
import com.qth.basemodule.view.MyGridView;
import com.qth.basemodule.view.MyListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.Api_OA_UrlHttp;
import cyvoza.com.langjieoa.worduser.BaseOaActivity;
import cyvoza.com.langjieoa.worduser.adapter.Adapater_OA_shenlin;
import cyvoza.com.langjieoa.worduser.adapter.OA_Personnel_Adapter;
import cyvoza.com.langjieoa.worduser.bean.OA_shenlingBean;
import cyvoza.com.langjieoa.worduser.bean.PersonalBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物品申领
 */
public class OA_shenling_Activity extends BaseOaActivity implements View.OnClickListener {
    private MyListView listView;
    private TextView tvAdd;
    private EditText edContent;
    private MyGridView gridview;
    private TextView tvTijiao;
    private LinearLayout activityOaShenling;
    Adapater_OA_shenlin adapater_oa_shenlin;
 /**
  * Row beans edited in place by onChanged; a row's index here is the j used for its "aa[j]"
  * parameter on submit.
  */
 ArrayList<OA_shenlingBean> arrayList=new ArrayList<>();

    private ArrayList<PersonalBean> list = new ArrayList<>();
    OA_Personnel_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_shenling_);
        initView();
        setTitleLayout("物品申领");


        //获取审批人
        adapter = new OA_Personnel_Adapter(list, this);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below list.size() remove that approver; any other position opens the
                // chooser with the current list.
                if (position < list.size()) {
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    //选择审批人员
                    Intent intent = new Intent(OA_shenling_Activity.this, OA_Choic_Personnel_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("arrayList", list);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
            }
        });

        // Every field starts as an empty string, so GoodIn2Json writes all four keys; org.json
        // drops a key whose value is null.
        OA_shenlingBean lingBean=new OA_shenlingBean();
        lingBean.setName("");
        lingBean.setNum("");
        lingBean.setSpec("");
        lingBean.setPrise("");
        arrayList.add(lingBean);
        //ListView
        adapater_oa_shenlin=new Adapater_OA_shenlin(arrayList,this);
        listView.setAdapter(adapater_oa_shenlin);
        adapater_oa_shenlin.setMyOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag is read as the row index; it must be an Integer, or the
                // cast throws.
                int postion=(Integer)v.getTag();
                arrayList.remove(postion);
                adapater_oa_shenlin.notifyDataSetChanged();


            }
        });

        // Keeps the beans in step with what is typed, so the values serialised on submit match the
        // screen.
        adapater_oa_shenlin.setonChanged(new Adapater_OA_shenlin.onChanged() {
            @Override
            public void onChanged(int postion, int field,String text) {
                Log.e("qth","text=="+text);
                Log.e("qth","position=="+postion);
                // field says which part of the row changed: 0 is name, 1 is spec, 2 is num and 3
                // is price. Any other value is ignored.
                if(field==0){
                    //名称改变
                    arrayList.get(postion).setName(text);
                }else if(field==1){
                    //规格改变
                    arrayList.get(postion).setSpec(text);
                }else if(field==2){
                    arrayList.get(postion).setNum(text);
                }else if(field==3){
                    arrayList.get(postion).setPrise(text);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // As on the report screen, only result code 1 is checked and the returned person is
        // appended.
        if (resultCode == 1) {
            PersonalBean personalBean = (PersonalBean) data.getSerializableExtra("arrayList");
            list.add(personalBean);
            adapter.notifyDataSetChanged();
        }
    }


     ResultCallback callback = new ResultCallback() {
        @Override
        public void onError(String interfaceName, Exception e) {
            Log.e("qth", "接口返回结果:网络请求错误！");
            endLoading();
        }
        @Override
        public void onResponse(String interfaceName, String response) {
            endLoading();
            Log.e("qth", "接口名称：" + interfaceName);
            Log.e("qth", "接口返回结果:" + response);
            if (TextUtils.isEmpty(interfaceName) || TextUtils.isEmpty(response)) {
                Toast.makeText(OA_shenling_Activity.this, "网络异常，数据获取失败！", Toast.LENGTH_LONG).show();
                return;
            }
            // Only responses tagged "apply" are handled.
            if (interfaceName.equals("apply")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // On success the toast shows the server's "data" text rather than a fixed
                        // message.
                        showToast(jsonObject.getString("data"));
                        finish();
                    } else {
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }

    };
    /**
     * Serialises the rows to a JSON array string, renaming spec to "specification", num to
     * "amount" and prise to "univalent"; a null list gives "" and an empty list gives "[]".
     */
    public static String GoodIn2Json(List<OA_shenlingBean> list) throws JSONException {
        if (list == null) return "";
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject jObj = new JSONObject();
            jObj.put("name", list.get(i).getName());
            jObj.put("specification", list.get(i).getSpec());
            jObj.put("amount", list.get(i).getNum());
            jObj.put("univalent", list.get(i).getPrise());
            jsonArray.put(jObj);
        }
        return jsonArray.toString();
    }


    private void initView() {

        listView = findViewById(R.id.mylistView);
        tvAdd = findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(this);
        edContent = findViewById(R.id.ed_content);
        gridview = findViewById(R.id.gridview);
        tvTijiao = findViewById(R.id.tv_tijiao);
        tvTijiao.setOnClickListener(this);
        activityOaShenling = findViewById(R.id.activity_oa_shenling_);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_tijiao) {
            // The map is filled with goods entries before validation runs, so a failed check below
            // throws that work away.
            Map<String, String> optionsMap = new TreeMap<>();

            try {
                // The rows are serialised and parsed straight back; a JSONException stops the
                // flattening loop, but the submit still goes ahead with whatever entries were
                // already added.
                String json = GoodIn2Json(arrayList);
                Log.e("qth",json);
                JSONArray A_xuequjson = new JSONArray(json);
                for(int j=0;j<A_xuequjson.length();j++){
                    JSONObject o =A_xuequjson.getJSONObject(j);
                    String singleGoods = "";
                    // This turns one goods object into its bare body, so {"name":"pen","amount":"2"}
                    // becomes name:pen,amount:2. A backslash or comma typed inside a value is sent
                    // with a backslash before it, so it cannot end the field.
                    for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        singleGoods += (singleGoods.isEmpty() ? "" : ",") + key + ":" + o.getString(key).replace("\\", "\\\\").replace(",", "\\,");
                    }
                    // Entries are keyed aa[0], aa[1] and so on; being a TreeMap, the keys sort as
                    // strings, so with eleven rows aa[10] comes before aa[2].
                    optionsMap.put("aa[" + j + "]", singleGoods);
                    Log.e("qth",singleGoods);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String conten=edContent.getText().toString().trim();
            // Only the description and approvers are checked here; blank goods rows are still sent
            // with empty values.
            if(conten.equals("")){
                showToast("请输入领用详情");
                return;
            }
            if(list.size()==0){
                showToast("请选择审批人");
                return;
            }
            String accountId="";
            // Joins the ids as "5,9,", then cuts the trailing comma; the approver check above
            // guarantees at least one id.
            for (int j=0;j<list.size();j++){
                accountId=accountId+list.get(j).getAccountId()+",";
            }
            accountId=accountId.substring(0,accountId.length()-1);
            // Every request from this screen carries case "1".
            optionsMap.put("case", "1");
            optionsMap.put("from_id", admin_id);
            optionsMap.put("content", conten);
            optionsMap.put("company_id", company_id_oa);
            optionsMap.put("to_id", accountId);//选择人员的id以逗号隔开
            OkHttpEngine.getInstance().postAsynHttp(callback, "apply", Api_OA_UrlHttp.andriod_add, Api_OA_UrlHttp.postParams(optionsMap));
        } else if (i == R.id.tv_add) {
            //添加
            OA_shenlingBean lingBean=new OA_shenlingBean();
            lingBean.setName("");
            lingBean.setNum("");
            lingBean.setSpec("");
            lingBean.setPrise("");
            arrayList.add(lingBean);
            adapater_oa_shenlin.notifyDataSetChanged();
        }
    }
}
