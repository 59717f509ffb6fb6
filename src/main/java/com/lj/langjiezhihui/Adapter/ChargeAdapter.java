/*
 * Fills each row with a channel label and a coloured status. Each new row's views are looked up
 * once and kept in a ViewHolder stored in the view's tag, so a recycled row reuses them.
 */
package com.lj.langjiezhihui.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lj.langjiezhihui.Bean.ChargeBean;
import com.lj.langjiezhihui.R;
import com.qth.basemodule.adapter.MyBaseAdapter;

import java.util.List;

/**
 * Sockets of a charging pile: the channel and whether it is free (status "0") or in use.
 */
public class ChargeAdapter extends MyBaseAdapter<ChargeBean> {
    public ChargeAdapter(Context context, List<ChargeBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_charge, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The channel is shown after the label "线路"; channel "2" shows as "线路2".
        holder.tvChannel.setText("线路" + list.get(position).getChannel());
        // Only the exact string "0" counts as free and is shown green. null or any other status
        // shows as in use in grey. Both branches set text and colour, so a recycled row never
        // keeps the colour of its earlier row.
        if ("0".equals(list.get(position).getStatus())) {
            holder.tvStatus.setText("空闲");
            holder.tvStatus.setTextColor(Color.parseColor("#3dd815"));
        } else {
            holder.tvStatus.setText("使用中");
            holder.tvStatus.setTextColor(Color.parseColor("#999999"));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvChannel;
        TextView tvStatus;

        ViewHolder(View view) {
            tvChannel = view.findViewById(R.id.tv_channel);
            tvStatus = view.findViewById(R.id.tv_status);
        }
    }
}
