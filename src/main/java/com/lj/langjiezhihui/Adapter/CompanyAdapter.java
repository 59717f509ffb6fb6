/*
 * Shows each BaseBean's name in the item_company layout, inflating a row only when none is
 * recycled and looking up its name view on every call.
 */
package com.lj.langjiezhihui.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lj.langjiezhihui.R;
import com.qth.basemodule.adapter.MyBaseAdapter;
import com.qth.basemodule.bean.BaseBean;

import java.util.List;

/**
 * Communities found by keyword, one name per row.
 */
public class CompanyAdapter extends MyBaseAdapter<BaseBean> {
    public CompanyAdapter(Context context, List<BaseBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_company, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getName());
        // The name is set on every call, so a recycled row shows the current item.
        return convertView;
    }
}
