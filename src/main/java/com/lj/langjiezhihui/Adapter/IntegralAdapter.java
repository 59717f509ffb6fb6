/*
 * Shows each bill with its title, creation time and money amount. The three views are looked up
 * once per new row and kept in a ViewHolder in the view's tag, so a recycled row skips the lookups
 * and has all three fields overwritten.
 */
package com.lj.langjiezhihui.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lj.langjiezhihui.Bean.IntergralBean;
import com.lj.langjiezhihui.R;
import com.qth.basemodule.adapter.MyBaseAdapter;

import java.util.List;

/**
 * Gold-bean bills of the chosen month: what, when and how much.
 */
public class IntegralAdapter extends MyBaseAdapter<IntergralBean> {
    public IntegralAdapter(Context context, List<IntergralBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_integral, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(list.get(position).getTitle());
        holder.tvTime.setText(list.get(position).getCreate_time());
        // The money string is shown exactly as the bean holds it, with no formatting or sign added
        // here.
        holder.tvMoney.setText(list.get(position).getMoney());
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvMoney;

        ViewHolder(View view) {
            tvTitle = view.findViewById(R.id.tv_title);
            tvTime = view.findViewById(R.id.tv_time);
            tvMoney = view.findViewById(R.id.tv_money);
        }
    }
}
