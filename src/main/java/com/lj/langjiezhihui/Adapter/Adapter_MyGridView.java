/*
 * Fills each row of the grid from the bean at that position: image resource, title and content, in
 * the item_my_gridview layout. A view is inflated only when there is no recycled one. The three
 * views are looked up again on every call, because no holder is cached.
 */
package com.lj.langjiezhihui.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lj.langjiezhihui.Bean.MyGridViewBean;
import com.lj.langjiezhihui.R;

import com.qth.basemodule.adapter.MyBaseAdapter;

import java.util.ArrayList;

/**
 * 我的 grid: icon, title and a line under it.
 */
public class Adapter_MyGridView extends MyBaseAdapter<MyGridViewBean> {
    /**
     * Takes the list first and passes it to the base class in (context, list) order.
     */
    public Adapter_MyGridView(ArrayList<MyGridViewBean> list, Context context) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_my_gridview, null);
        }
        ((ImageView) convertView.findViewById(R.id.iv_img)).setImageResource(list.get(position).getImg());
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(list.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(list.get(position).getContent());
        // A recycled view gets all three fields overwritten, so nothing from its previous row
        // remains.
        return convertView;
    }
}
