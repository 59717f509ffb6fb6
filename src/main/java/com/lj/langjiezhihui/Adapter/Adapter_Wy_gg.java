package com.lj.langjiezhihui.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lj.langjiezhihui.Bean.WyggBean;
import com.lj.langjiezhihui.R;

import java.util.ArrayList;

/**
 * 物业公告 on the property tab: title and publish time, in the notice row layout.
 */
public class Adapter_Wy_gg extends BaseAdapter {
    private ArrayList<WyggBean> list;
    private LayoutInflater inflater;

    public Adapter_Wy_gg(ArrayList<WyggBean> list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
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
