/*
 * Fills each row from a WyggBean, setting only the title and publish time, in the same item_notice
 * layout that NoticeAdapter uses. A row is inflated only when none is recycled, and its views are
 * looked up on every call.
 */
package com.lj.langjiezhihui.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lj.langjiezhihui.Bean.WyggBean;
import com.lj.langjiezhihui.R;

import com.qth.basemodule.adapter.MyBaseAdapter;

import java.util.ArrayList;

/**
 * 物业公告 on the property tab: title and publish time, in the notice row layout.
 */
public class Adapter_Wy_gg extends MyBaseAdapter<WyggBean> {
    /**
     * Takes the list first and passes it to the base class in (context, list) order.
     */
    public Adapter_Wy_gg(ArrayList<WyggBean> list, Context context) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_notice, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(list.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(list.get(position).getPublishTime());
        return convertView;
    }
}
