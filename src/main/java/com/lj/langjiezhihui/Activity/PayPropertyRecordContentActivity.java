/*
 * Shows one payment record as a list of labels and values. onCreate reads the record from the
 * "list" extra and copies its fields into BaseBean label/value pairs in a fixed order. The inner
 * adapter then renders one row per pair.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.Bean.PayPropertyRecordBean;
import com.lj.langjiezhihui.R;
import com.qth.basemodule.adapter.MyBaseAdapter;
import com.qth.basemodule.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class PayPropertyRecordContentActivity extends BaseBaijuyiActivity {

    private ListView listView;
    private PropertyFeeContentAdapter adapter;
    private List<BaseBean> list = new ArrayList<>();
    private PayPropertyRecordBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_fee_content);
        setTitleLayout("详情");
        // The caller must put a PayPropertyRecordBean under "list"; there is no null check before
        // the getters below.
        bean = (PayPropertyRecordBean) getIntent().getSerializableExtra("list");
        initView();
        list.add(new BaseBean("小区", bean.getAreaname()));
        list.add(new BaseBean("楼栋", bean.getLymc()));
        list.add(new BaseBean("房号", bean.getHousenumber()));
        list.add(new BaseBean("开始时间", bean.getKssj()));
        list.add(new BaseBean("结束时间", bean.getJssj()));
        list.add(new BaseBean("业主姓名", bean.getYzxm()));
        // Appending "" turns the value into a String whatever its type, e.g. an area of 89.5 shows
        // as "89.5".
        list.add(new BaseBean("建筑面积", bean.getJzmj() + ""));
        list.add(new BaseBean("起数", bean.getQs()));
        list.add(new BaseBean("止数", bean.getZs()));
        list.add(new BaseBean("单价", bean.getPrice() + ""));
        list.add(new BaseBean("总价", bean.getTotal() + ""));

        adapter = new PropertyFeeContentAdapter(context, list);
        listView.setAdapter(adapter);
    }

    private void initView() {
        listView = findViewById(R.id.listView);
    }

    /**
     * Renders the label/value pairs, one row per position, with the label in tv_name and the value
     * in tv_content.
     */
    class PropertyFeeContentAdapter extends MyBaseAdapter<BaseBean> {

        TextView tvName, tvContent;

        public PropertyFeeContentAdapter(Context context, List<BaseBean> list) {
            super(context, list);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call inflates a fresh row without reusing convertView. The shared tvName and
            // tvContent fields are rebound to that row, so they refer only to the most recently
            // built one.
            convertView = inflater.inflate(R.layout.item_type_content, null);
            tvName = convertView.findViewById(R.id.tv_name);
            tvContent = convertView.findViewById(R.id.tv_content);
            tvName.setText(list.get(position).getName());
            tvContent.setText(list.get(position).getContent());
            return convertView;
        }
    }
}
