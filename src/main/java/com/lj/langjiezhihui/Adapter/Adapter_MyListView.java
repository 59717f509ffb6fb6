/*
 * Fills each row of the list from the bean at that position: image resource, title and content, in
 * the item_my_listview layout. A view is inflated only when there is no recycled one. Its child
 * views are looked up again on every call, because no holder is cached.
 */
package com.lj.langjiezhihui.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lj.langjiezhihui.Bean.MyListViewBean;
import com.lj.langjiezhihui.R;

import com.qth.basemodule.adapter.MyBaseAdapter;

import java.util.ArrayList;

/**
 * 我的 list: icon, title and content.
 */
public class Adapter_MyListView extends MyBaseAdapter<MyListViewBean> {
    /**
     * Takes the list first and passes it to the base class in (context, list) order.
     */
    public Adapter_MyListView(ArrayList<MyListViewBean> list, Context context) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_my_listview, null);
        }
        ((ImageView) convertView.findViewById(R.id.iv_img)).setImageResource(list.get(position).getImg());
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(list.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(list.get(position).getContent());
        // Every field is set on each call, so a recycled row keeps nothing from its previous
        // position.
        return convertView;
    }
}
