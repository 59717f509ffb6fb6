/*
 * Binds each payable property charge to an item_property row with the charge standard name, area,
 * house number, the period as start "～" end, and the total followed by "元". It mirrors the record
 * adapter but reads getAreaName and getHouseNumber and inflates a different layout. A ViewHolder
 * in the row's tag lets recycled rows skip the view lookups.
 */
package com.lj.langjiezhihui.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lj.langjiezhihui.Bean.PayPropertyTypeBean;
import com.lj.langjiezhihui.R;
import com.qth.basemodule.adapter.MyBaseAdapter;

import java.util.List;

public class PayPropertyTypeAdapter extends MyBaseAdapter<PayPropertyTypeBean> {
    public PayPropertyTypeAdapter(Context context, List<PayPropertyTypeBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_property, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvType.setText(list.get(position).getChargeStandardname());
        holder.tvXq.setText(list.get(position).getAreaName());
        holder.tvFh.setText(list.get(position).getHouseNumber());
        // The start and end strings are joined with a full-width tilde and no spaces, so start A
        // and end B give "A～B".
        holder.tvTime.setText(list.get(position).getKssj() + "～" + list.get(position).getJssj());
        // The total is appended as returned, so 80 shows "80元".
        holder.tvTotal.setText(list.get(position).getTotal() + "元");
        return convertView;
    }

    /**
     * Only the five text views are kept, because getView needs nothing else.
     */
    static class ViewHolder {
        TextView tvType;
        TextView tvXq;
        TextView tvFh;
        TextView tvTime;
        TextView tvTotal;

        ViewHolder(View view) {
            tvType = view.findViewById(R.id.tv_type);
            tvXq = view.findViewById(R.id.tv_xq);
            tvFh = view.findViewById(R.id.tv_fh);
            tvTime = view.findViewById(R.id.tv_time);
            tvTotal = view.findViewById(R.id.tv_total);
        }
    }
}
