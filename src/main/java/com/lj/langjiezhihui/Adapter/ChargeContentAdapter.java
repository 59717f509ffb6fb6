/*
 * Shows recharge options, each row reading "充值<yuan>元" and "时长<hour>小时", and highlights the one
 * row whose position equals type. A caller selects an option by calling setType and then
 * refreshing the list. getView compares each position with that index, painting the match green
 * with white text and every other row white with main_color text.
 */
package com.lj.langjiezhihui.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundViewDelegate;
import com.lj.langjiezhihui.Bean.ChargeBean;
import com.lj.langjiezhihui.R;
import com.qth.basemodule.adapter.MyBaseAdapter;

import java.util.List;

public class ChargeContentAdapter extends MyBaseAdapter<ChargeBean> {
    /**
     * Index of the highlighted row; the default of 0 selects the first option. An index outside
     * the list, such as -1, leaves every row unhighlighted.
     */
    private int type = 0;

    public ChargeContentAdapter(Context context, List<ChargeBean> list) {
        super(context, list);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_charging, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvPrise.setText("充值" + list.get(position).getYuan() + "元");
        holder.tvTime.setText("时长" + list.get(position).getHour() + "小时");
        // The background colour is changed through the RoundLinearLayout's delegate, not directly
        // on the row view.
        RoundViewDelegate delegate = holder.llKuan.getDelegate();

        // Both branches set the background and both text colours, so a recycled row that was
        // highlighted is fully reset. Example: with type 2, position 2 is green and positions 0, 1
        // and 3 are white.
        if (type == position) {
            delegate.setBackgroundColor(Color.parseColor("#3dd815"));
            holder.tvPrise.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvTime.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            delegate.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.tvPrise.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.tvTime.setTextColor(context.getResources().getColor(R.color.main_color));
        }
        return convertView;
    }

    static class ViewHolder {
        View view;
        TextView tvPrise;
        TextView tvTime;
        RoundLinearLayout llKuan;

        ViewHolder(View view) {
            this.view = view;
            tvPrise = view.findViewById(R.id.tv_prise);
            tvTime = view.findViewById(R.id.tv_time);
            llKuan = view.findViewById(R.id.ll_kuan);
        }
    }
}
