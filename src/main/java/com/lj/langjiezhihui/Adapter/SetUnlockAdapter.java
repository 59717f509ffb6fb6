/*
 * Lists devices with a checkbox each, showing each device's image, name and a type label: "可视对讲"
 * for "VisualEntranceGuard" and "云门禁" for anything else. The checkbox reflects getChecked().
 * Toggles go to checkedChangeListener, which can recover the row from the Integer position stored
 * in the checkbox tag. The listener is set through setCheckedChangeListener and is read on every
 * bind.
 */
package com.lj.langjiezhihui.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lj.langjiezhihui.Bean.DecviceListBean;
import com.lj.langjiezhihui.R;
import com.qth.basemodule.adapter.MyBaseAdapter;

import java.util.List;

public class SetUnlockAdapter extends MyBaseAdapter<DecviceListBean> {
    View.OnClickListener clickListener;
    CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public SetUnlockAdapter(Context context, List<DecviceListBean> list) {
        super(context, list);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_setunlock, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getImg() is used directly as a drawable resource id.
        holder.ivImg.setImageResource(list.get(position).getImg());
        holder.tvName.setText(list.get(position).getName());
        holder.ivImg.setImageResource(list.get(position).getImg());

        // Only the exact string "VisualEntranceGuard" gets "可视对讲"; any other type, including "",
        // gets "云门禁".
        if (list.get(position).getType().equals("VisualEntranceGuard")) {
            holder.tvTypeName.setText("可视对讲");
        } else {
            holder.tvTypeName.setText("云门禁");
        }
        // Any value other than "0" counts as checked. A recycled row's listener is removed first, so
        // showing the state reports no toggle.
        holder.chBx.setOnCheckedChangeListener(null);
        if (list.get(position).getChecked().equals("0")) {
            holder.chBx.setChecked(false);
        } else {
            holder.chBx.setChecked(true);
        }
        // The tag is updated before the listener is reattached, so a later toggle reads this row's
        // position rather than the one the recycled view showed before.
        holder.chBx.setTag(position);
        holder.chBx.setOnCheckedChangeListener(checkedChangeListener);

        return convertView;
    }

    /**
     * Caches the four item_setunlock lookups so a recycled row skips findViewById.
     */
    static class ViewHolder {
        View view;
        ImageView ivImg;
        TextView tvName;
        TextView tvTypeName;
        CheckBox chBx;

        ViewHolder(View view) {
            this.view = view;
            ivImg = view.findViewById(R.id.iv_img);
            tvName = view.findViewById(R.id.tv_name);
            tvTypeName = view.findViewById(R.id.tv_typeName);
            chBx = view.findViewById(R.id.ch_bx);
        }
    }
}
