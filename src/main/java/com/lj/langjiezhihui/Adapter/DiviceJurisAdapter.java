/*
 * Lists named BaseBean entries with their review state. Status "0" shows the iv_home_no marker and
 * "审核中"; any other status hides the marker and shows "审核通过". A ViewHolder stored in each row's tag
 * lets recycled rows skip the view lookups.
 */
package com.lj.langjiezhihui.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lj.langjiezhihui.R;
import com.qth.basemodule.adapter.MyBaseAdapter;
import com.qth.basemodule.bean.BaseBean;

import java.util.List;

public class DiviceJurisAdapter extends MyBaseAdapter<BaseBean> {
    public DiviceJurisAdapter(Context context, List<BaseBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_bd, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvVillage.setText(list.get(position).getName());

        // Both branches set the marker and the label, so a recycled row from the other state is
        // fully overwritten. A status such as "2" also counts as approved.
        if (list.get(position).getStatus().equals("0")) {
            holder.mIvHomeNo.setVisibility(View.VISIBLE);
            holder.mTvName.setText("审核中");
        } else {
            holder.mIvHomeNo.setVisibility(View.GONE);
            holder.mTvName.setText("审核通过");
        }
        return convertView;
    }

    static class ViewHolder {
        View view;
        TextView mTvVillage;
        TextView mTvName;
        TextView mIvHomeNo;

        ViewHolder(View view) {
            this.view = view;
            mTvVillage = view.findViewById(R.id.tv_village);
            mTvName = view.findViewById(R.id.tv_name);
            mIvHomeNo = view.findViewById(R.id.iv_home_no);
        }
    }
}
