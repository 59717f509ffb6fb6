/*
 * Shows one row per bean through a ViewHolder kept in the view's tag, and type decides which bean
 * field fills the row. type 1 shows the area name with the address below it. Any other type hides
 * the address and shows the lymc value for 2, or the house number otherwise.
 */
package com.lj.langjiezhihui.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lj.langjiezhihui.Bean.HomeCommunityBean;
import com.lj.langjiezhihui.R;
import com.qth.basemodule.adapter.MyBaseAdapter;

import java.util.List;

/**
 * Rows for picking a house step by step. type 1: community name and address; 2: building; 3: room.
 */
public class HomeCommunityAdapter extends MyBaseAdapter<HomeCommunityBean> {
    /**
     * Defaults to 1, so the address line shows until setType changes it.
     */
    private int type = 1;

    public HomeCommunityAdapter(Context context, List<HomeCommunityBean> list) {
        super(context, list);
    }

    /**
     * Only stores the type; rows show the new fields only when the list is drawn again.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_home_community, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeCommunityBean bean = list.get(position);
        if (type == 1) {
            holder.tvName.setText(bean.getAreaName());
            holder.tvAddress.setText(bean.getAddress());
            // The address is made visible again because a recycled row may have had it hidden at
            // type 2 or 3.
            holder.tvAddress.setVisibility(View.VISIBLE);
        } else {
            // Any type other than 1 or 2, not only 3, shows getHouseNumber.
            holder.tvName.setText(type == 2 ? bean.getLymc() : bean.getHouseNumber());
            holder.tvAddress.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvAddress;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name);
            tvAddress = view.findViewById(R.id.tv_address);
        }
    }
}
