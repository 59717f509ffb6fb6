/*
 * Binds each payment record to an item_property_record row with the charge standard name, area,
 * house number, the period as start "～" end, and the total followed by "元". Values are shown as
 * the bean returns them, without any formatting. Rows reuse a ViewHolder kept in the view's tag.
 */
package com.lj.langjiezhihui.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lj.langjiezhihui.Bean.PayPropertyRecordBean;
import com.lj.langjiezhihui.R;
import com.qth.basemodule.adapter.MyBaseAdapter;

import java.util.List;

public class PayPropertyRecordAdapter extends MyBaseAdapter<PayPropertyRecordBean> {
    public PayPropertyRecordAdapter(Context context, List<PayPropertyRecordBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_property_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvType.setText(list.get(position).getChargeStandardname());
        holder.tvXq.setText(list.get(position).getAreaname());
        holder.tvFh.setText(list.get(position).getHousenumber());
        // The start and end strings are joined with a full-width tilde and no spaces, so start A
        // and end B give "A～B".
        holder.tvTime.setText(list.get(position).getKssj() + "～" + list.get(position).getJssj());
        // The total is concatenated as returned, so a total of 120 shows "120元".
        holder.tvTotal.setText(list.get(position).getTotal() + "元");
        return convertView;
    }

    /**
     * Holds only the five text views, not the root view, because getView needs nothing else.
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
