package com.lj.langjiezhihui.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lj.langjiezhihui.Bean.MyGridViewBean;
import com.lj.langjiezhihui.R;

import java.util.ArrayList;

/**
 * 我的 grid: icon, title and a line under it.
 */
public class Adapter_MyGridView extends BaseAdapter {
    private ArrayList<MyGridViewBean> list;
    private LayoutInflater inflater;

    public Adapter_MyGridView(ArrayList<MyGridViewBean> list, Context context) {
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
            convertView = inflater.inflate(R.layout.item_my_gridview, null);
        }
        ((ImageView) convertView.findViewById(R.id.iv_img)).setImageResource(list.get(position).getImg());
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(list.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(list.get(position).getContent());
        return convertView;
    }
}
