/*
 * Shows repair tickets in item_repair_list rows. Contact, time, room and details each get a
 * Chinese label prefix, while the getSjjcd() value is shown bare. A ViewHolder kept in the row's
 * tag lets recycled rows skip the view lookups.
 */
package com.lj.langjiezhihui.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lj.langjiezhihui.Bean.RepairBean;
import com.lj.langjiezhihui.R;
import com.qth.basemodule.adapter.MyBaseAdapter;

import java.util.List;

public class RrpairAdapter extends MyBaseAdapter<RepairBean> {
    public RrpairAdapter(Context context, List<RepairBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_repair_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each label is concatenated directly with the bean value, so a getBsr() of "A" shows
        // "联系人：A".
        holder.tvLxr.setText("联系人：" + list.get(position).getBsr());
        holder.tvTime.setText("时间：" + list.get(position).getGdsj());
        holder.tvRoom.setText("房号：" + list.get(position).getBsdy());
        holder.tvXq.setText("详情：" + list.get(position).getLfnr());
        // This field has no label and shows exactly the string getSjjcd() returns.
        holder.tvJjcd.setText(list.get(position).getSjjcd());
        return convertView;
    }

    static class ViewHolder {
        View view;
        TextView tvRoom;
        TextView tvLxr;
        TextView tvXq;
        TextView tvTime;
        TextView tvJjcd;

        ViewHolder(View view) {
            this.view = view;
            tvRoom = view.findViewById(R.id.tv_room);
            tvLxr = view.findViewById(R.id.tv_lxr);
            tvXq = view.findViewById(R.id.tv_xq);
            tvTime = view.findViewById(R.id.tv_time);
            tvJjcd = view.findViewById(R.id.tv_jjcd);
        }
    }
}
