/*
 * Draws each menu row through a ViewHolder kept in the view's tag, and styles it by comparing its
 * position with index. The selected row gets getImg, main_color text and a white background; every
 * other row gets getImg2, radiobg_normal text and no background.
 */
package com.lj.langjiezhihui.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lj.langjiezhihui.Bean.ImgBean;
import com.lj.langjiezhihui.R;
import com.qth.basemodule.adapter.MyBaseAdapter;

import java.util.List;

/**
 * Left menu of the device tab. The row at `index` shows its selected icon on white with main-colour
 * text; the others show their normal icon.
 */
public class DeviceLifeAdapter extends MyBaseAdapter<ImgBean> {
    /**
     * Starts at 0, so the first row is selected until setIndex is called.
     */
    private int index = 0;

    public DeviceLifeAdapter(Context context, List<ImgBean> list) {
        super(context, list);
    }

    /**
     * Only stores the position; rows change style only when the list is drawn again.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_device_life, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(list.get(position).getName());
        // A single position matches, so at most one row looks selected; an index outside the list
        // leaves every row unselected.
        if (position == index) {
            holder.ivImg.setImageResource(list.get(position).getImg());
            holder.tvName.setTextColor(context.getResources().getColor(R.color.main_color));
            convertView.setBackgroundResource(R.color.white);
        } else {
            holder.ivImg.setImageResource(list.get(position).getImg2());
            holder.tvName.setTextColor(context.getResources().getColor(R.color.radiobg_normal));
            // Resource 0 removes the background, clearing the white that a recycled selected row
            // may still carry.
            convertView.setBackgroundResource(0);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView ivImg;
        TextView tvName;

        ViewHolder(View view) {
            ivImg = view.findViewById(R.id.iv_img);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
