package com.lj.langjiezhihui.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lj.langjiezhihui.Bean.MyListViewBean;
import com.lj.langjiezhihui.R;

import java.util.ArrayList;

/**
 * 我的 list: icon, title and content.
 */
public class Adapter_MyListView extends BaseAdapter {
    private ArrayList<MyListViewBean> list;
    private LayoutInflater inflater;

    public Adapter_MyListView(ArrayList<MyListViewBean> list, Context context) {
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
            convertView = inflater.inflate(R.layout.item_my_listview, null);
        }
        ((ImageView) convertView.findViewById(R.id.iv_img)).setImageResource(list.get(position).getImg());
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(list.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(list.get(position).getContent());
        return convertView;
    }
}
