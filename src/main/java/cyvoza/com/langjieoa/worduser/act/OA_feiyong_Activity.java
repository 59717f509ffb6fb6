/*
 * Expense application screen. The user fills in the applicant, department, amount, purpose and
 * remark text, and picks a settlement method from an action sheet. The user also builds a grid of
 * approvers. Approvers come back one at a time from OA_Choic_Personnel_Activity through
 * onActivityResult, and tapping one removes it. Submitting validates the form, joins the approver
 * ids and posts the request asynchronously. The shared callback picks out the reply by its "apply"
 * tag and closes the screen only when the server answers with code 200.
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
import com.qth.basemodule.tool.http.OkHttpEngine;
import com.qth.basemodule.tool.http.ResultCallback;
import com.qth.basemodule.view.MyGridView;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.Api_OA_UrlHttp;
import cyvoza.com.langjieoa.worduser.BaseOaActivity;
import cyvoza.com.langjieoa.worduser.adapter.OA_Personnel_Adapter;
import cyvoza.com.langjieoa.worduser.bean.PersonalBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OA_feiyong_Activity extends BaseOaActivity implements View.OnClickListener {


    private EditText edUsername;
    private EditText edDepartment;
    private EditText edMoney;
    private TextView tvType;
    private EditText edY;
    private EditText edConten;
    private MyGridView gridview;
    private TextView tvTijiao;

    /**
     * Approvers chosen so far, in the order they were added; the grid adapter reads this same
     * list, so every change is followed by notifyDataSetChanged.
     */
    private ArrayList<PersonalBean> list = new ArrayList<>();
    OA_Personnel_Adapter adapter;

    /**
     * Settlement code sent with the form: "1", "2" or "3" for the three action-sheet choices; it
     * keeps its initial value if the sheet is never used.
     */
    String settlement = "";
    private LinearLayout activityOaFeiyong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_feiyong_);
        initView();
        setTitleLayout("费用");
        adapter = new OA_Personnel_Adapter(list, OA_feiyong_Activity.this);
        gridview.setAdapter(adapter);

        // A tap on an existing approver removes it; a tap at any position at or past list.size()
        // opens the chooser instead, passing along the current list.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < list.size()) {
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(OA_feiyong_Activity.this, OA_Choic_Personnel_Activity.class);
                    Bundle mbundle = new Bundle();
                    mbundle.putSerializable("arrayList", list);
                    intent.putExtras(mbundle);
                    // The request code is not checked on return; onActivityResult looks only at
                    // resultCode.
                    startActivityForResult(intent, 1);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser returns a single PersonalBean under the "arrayList" key, and it is appended
        // to the end of the list.
        if (resultCode == 1) {
            PersonalBean personalBean = (PersonalBean) data.getSerializableExtra("arrayList");
            list.add(personalBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_type:
                // The sheet index maps straight to the settlement code (0 gives "1" cash, 1 gives
                // "2" transfer, 2 gives "3" wire transfer); cancelling leaves the previous choice
                // and label unchanged.
                new AlertView("选择身份", null, "取消", null, new String[]{"现金", "转账", "电汇"}, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            settlement = "1";
                            tvType.setText("现金");
                        } else if (position == 1) {
                            settlement = "2";
                            tvType.setText("转账");
                        } else if (position == 2) {
                            settlement = "3";
                            tvType.setText("电汇");
                        }
                    }
                }).setCancelable(true).show();
                break;
            case R.id.tv_tijiao:
                String username = edUsername.getText().toString().trim();
                String department = edDepartment.getText().toString().trim();
                String purpose = edY.getText().toString().trim();
                String money = edMoney.getText().toString().trim();
                String content = edConten.getText().toString().trim();

                // Checks run in a fixed order and stop at the first failure, so only one toast
                // shows; the approver list is checked before any text field.
                if (list.size() == 0) {
                    showToast("请选择审批人");
                    return;
                }

                String accountId = "";
                String accountName = "";
                if (username.equals("")) {
                    showToast("请输入申请人");
                    return;
                } else if (department.equals("")) {
                    showToast("请输入部门");
                    return;
                } else if (purpose.equals("")) {
                    showToast("请输入用途");
                    return;
                }else if (content.equals("")) {
                    showToast("请输入备注内容");
                    return;
                } else if (money.equals("")) {
                    showToast("请输入金额");
                    return;
                }

                // Ids are joined with a trailing comma that is then cut off, e.g. ids 5 and 9 give
                // "5,9," and then "5,9"; the list-size check above guarantees at least one entry,
                // so substring never runs on an empty string.
                for (int i = 0; i < list.size(); i++) {
                    accountId = accountId + list.get(i).getAccountId() + ",";
                    accountName = accountName + list.get(i).getAccountName() + ",";
                }
                accountId = accountId.substring(0, accountId.length() - 1);
                accountName = accountName.substring(0, accountName.length() - 1);


                // A TreeMap hands the keys to postParams in sorted order; the remark text goes out
                // under "content", while "remarks" is always sent empty.
                Map<String, String> maps = new TreeMap<>();
                maps.put("case", "2");
                maps.put("from_id", admin_id);
                maps.put("content", content);
                maps.put("to_id", accountId);
                maps.put("company_id", company_id_oa);
                maps.put("purpose", purpose);
                maps.put("amount", money);
                maps.put("settlement", settlement);
                maps.put("remarks", "");


                // The loading dialog opened here is closed by endLoading in both the error and the
                // response branch of the callback.
                showPopDialog();
                // The "apply" tag is what onResponse matches to route this reply.
                OkHttpEngine.getInstance().postAsynHttp(callback, "apply", Api_OA_UrlHttp.summary_b, Api_OA_UrlHttp.postParams(maps));

                break;
        }
    }

    private void initView() {
        edUsername = findViewById(R.id.ed_username);
        edDepartment = findViewById(R.id.ed_department);
        edMoney = findViewById(R.id.ed_money);
        tvType = findViewById(R.id.tv_type);
        tvType.setOnClickListener(this);
        edY = findViewById(R.id.ed_y);
        edConten = findViewById(R.id.ed_conten);
        gridview = findViewById(R.id.gridview);
        tvTijiao = findViewById(R.id.tv_tijiao);
        tvTijiao.setOnClickListener(this);
        activityOaFeiyong = findViewById(R.id.activity_oa_feiyong_);
    }

    ResultCallback callback = new ResultCallback() {
        @Override
        public void onError(String tag, Exception e) {
            Log.e("qth", "接口返回结果:" + "网络请求错误！");
            endLoading();
        }

        @Override
        public void onResponse(String tag, String response) {
            endLoading();
            Log.e("qth", "接口名称：" + tag);
            Log.e("qth", "接口返回结果:" + response);
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(response)) {

                // Only code 200 counts as success and finishes the activity; any other code shows
                // the server's "msg" and keeps the form open for another try. A body that is not
                // valid JSON only prints a stack trace, and the user sees no message.
                if (tag.equals("apply")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("code") == 200) {
                            showToast("提交成功");
                            OA_feiyong_Activity.this.finish();
                        } else {
                            showToast(jsonObject.getString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(OA_feiyong_Activity.this, "网络异常，数据获取失败！", Toast.LENGTH_LONG).show();
            }
        }
    };
}
