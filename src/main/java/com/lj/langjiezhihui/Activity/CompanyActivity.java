/*
 * Searches residential compounds by keyword and returns the chosen one to the screen that started
 * it. The tv_get button sends the trimmed, URL-encoded keyword. getNetworkData then replaces the
 * list with the parsed results. Tapping a row ends the screen with result code 1001, carrying
 * company_id and name.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lj.langjiezhihui.Adapter.CompanyAdapter;
import com.lj.langjiezhihui.Api_Baijuyi_Url;
import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.R;
import com.lj.langjiezhihui.Utils.JsonProperty;
import com.lj.langjiezhihui.Utils.OkHttpNet;
import com.qth.basemodule.bean.BaseBean;

import java.util.ArrayList;

public class CompanyActivity extends BaseBaijuyiActivity implements View.OnClickListener {
    private ListView listView;
    private EditText edContent;
    private TextView tvGet;

    CompanyAdapter adapter;
    ArrayList<BaseBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_company);
        initView();
        setTitleLayout("选择小区");
        adapter = new CompanyAdapter(context, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller reads "company_id" and "name" from this Intent when it gets result
                // code 1001.
                Intent intent = new Intent();
                intent.putExtra("company_id", list.get(position).getId());
                intent.putExtra("name", list.get(position).getName());
                setResult(1001, intent);
                finish();
            }
        });
    }

    @Override
    public void getNetworkData(String type, String response, int responseCode) {
        super.getNetworkData(type, response, responseCode);
        // Old results are always cleared, so a failed search shows the empty view rather than the
        // previous matches.
        list.clear();
        if (responseCode == 200) {
            list.addAll(JsonProperty.parseList(response, BaseBean.class));
        } else {
            setEmptyView(listView);
            showToast("没有该关键字的小区");
        }
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        listView = findViewById(R.id.listView);
        edContent = findViewById(R.id.ed_content);
        tvGet = findViewById(R.id.tv_get);
        tvGet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_get) {
            String keyword = edContent.getText().toString().trim();
            // An empty or whitespace-only keyword is rejected before any request is sent.
            if (isEmpty(keyword)) {
                showToast("请输入关键字查询");
                return;
            }
            showPopDialog();
            // Uri.encode lets keywords with spaces or Chinese characters be appended to the query
            // URL.
            OkHttpNet.getInstance().getAsynHttp(callback, "company", Api_Baijuyi_Url.companySearch + Uri.encode(keyword));
        }
    }
}
