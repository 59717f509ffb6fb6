/*
 * Renders device rows whose controls depend on the string type: "lam" shows an on/off switch,
 * "Intercom" and "EntranceGuard" show an unlock button plus an optional icon, and
 * DeviceFragment.CHARGE shows a charge button. Taps on rtv_k and ivKs go to the shared
 * clickListener, which can recover the row from the Integer position stored in the tapped view's
 * tag. Switch taps reach OnSwitchListener with the row and its current on-state. Rows whose two
 * online flags are both "0" get an overlay that shows a toast when tapped. type and both listeners
 * are read during each getView call, so a change applies only to rows bound after it.
 */
package com.lj.langjiezhihui.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.lj.langjiezhihui.Bean.DecviceListBean;
import com.lj.langjiezhihui.Fragment.DeviceFragment;
import com.lj.langjiezhihui.R;
import com.qth.basemodule.adapter.MyBaseAdapter;

import java.util.List;

public class DeviceRightAdapter extends MyBaseAdapter<DecviceListBean> {
    /**
     * Selects the branch in getView. With the default "", no branch matches, and only the name,
     * the company and the overlay are bound.
     */
    private String type = "";
    OnSwitchListener listener;
    View.OnClickListener clickListener;

    public DeviceRightAdapter(Context context, List<DecviceListBean> list) {
        super(context, list);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_device_right, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(list.get(position).getName());


        // The overlay shows only when getIs_on_line() and getIs_online() are both "0". If either
        // flag has another value, for example "1" and "0", the overlay is hidden.
        if (list.get(position).getIs_on_line().equals("0") && list.get(position).getIs_online().equals("0")) {
            holder.offlineOverlay.setVisibility(View.VISIBLE);
            holder.offlineOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "该设备不在线", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            holder.offlineOverlay.setVisibility(View.GONE);
        }
        holder.offlineOverlay.setTag(position);

        // For "lam", only status "1" shows the switch as on; any other status shows it as off.
        if (type.equals("lam")) {
            holder.tvTypeName.setText("云照明");
            holder.sw.setVisibility(View.VISIBLE);
            holder.rtv_k.setVisibility(View.GONE);
            holder.ivKs.setVisibility(View.GONE);
            holder.ivImg.setImageResource(R.mipmap.sb_yzm0);
            if (list.get(position).getStatus().equals("1")) {
                holder.sw.setChecked(true);
            } else {
                holder.sw.setChecked(false);
            }
        } else if (type.equals("Intercom") || type.equals("EntranceGuard")) {
            holder.rtv_k.setText("开锁");
            if (type.equals("Intercom")) {
                holder.tvTypeName.setText("可视对讲");
                holder.ivKs.setImageResource(R.mipmap.sb_jk);
                holder.ivImg.setImageResource(R.mipmap.sb_ksdj0);
            } else if (type.equals("EntranceGuard")) {
                holder.tvTypeName.setText("云门禁");
                holder.ivKs.setImageResource(R.mipmap.fktx);
                holder.ivImg.setImageResource(R.mipmap.sb_ymj0);
            }
            // ivKs is shown and tagged with the position only when getDesire() is empty. Otherwise
            // it is hidden and its tag is not updated.
            if (list.get(position).getDesire().equals("")) {
                holder.ivKs.setVisibility(View.VISIBLE);
                holder.ivKs.setTag(position);
            } else {
                holder.ivKs.setVisibility(View.GONE);
            }
            // The listener is attached whether or not ivKs is visible.
            holder.ivKs.setOnClickListener(clickListener);
            holder.sw.setVisibility(View.GONE);
            holder.rtv_k.setVisibility(View.VISIBLE);
            holder.rtv_k.setTag(position);
        } else if (type.equals(DeviceFragment.CHARGE)) {
            holder.rtv_k.setText("去充电");
            holder.tvTypeName.setText("编号:" + list.get(position).getTopics());
            holder.ivKs.setVisibility(View.GONE);
            holder.sw.setVisibility(View.GONE);
            holder.rtv_k.setVisibility(View.VISIBLE);
            // The position tag on rtv_k lets the shared clickListener tell which row's charge
            // button was tapped.
            holder.rtv_k.setTag(position);
            holder.ivImg.setImageResource(R.mipmap.cdz);

        }
        holder.rtv_k.setOnClickListener(clickListener);
        // This runs after the type branches, so the company name replaces whatever label they set,
        // including the "编号:" text, in every case.
        holder.tvTypeName.setText(list.get(position).getCompany());

        // A new listener is created on each bind, so it captures this row's final position. When
        // getIs_online() is "1", status "1" sends (position, true) and any other status sends
        // (position, false). Any other online value sends (-1, false), so the receiver must treat
        // -1 as offline. getIs_on_line() is not checked here.
        holder.sw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String is_online = list.get(position).getIs_online();
                String statu = list.get(position).getStatus();
                if (is_online.equals("1")) {
                    if (statu.equals("1")) {
                        listener.listener(position, true);    //表示当前该设备打开状态   点击需要让他关闭
                    } else {
                        listener.listener(position, false);   //表示当前该设备关闭状态   点击需要让他打开
                    }
                } else {
                    listener.listener(-1, false);   //设备不在线
                }

            }
        });

        return convertView;
    }

    static class ViewHolder {
        View view;
        ImageView ivImg;
        ImageView ivKs;
        TextView tvName;
        TextView tvTypeName;
        TextView rtv_k;
        TextView offlineOverlay;
        ImageView ivUnlock;
        SwitchButton sw;

        ViewHolder(View view) {
            this.view = view;
            ivImg = view.findViewById(R.id.iv_img);
            ivKs = view.findViewById(R.id.iv_ks);
            tvName = view.findViewById(R.id.tv_name);
            tvTypeName = view.findViewById(R.id.tv_typeName);
            rtv_k = view.findViewById(R.id.rtv_k);
            ivUnlock = view.findViewById(R.id.iv_unlock);
            sw = view.findViewById(R.id.sw);
            // The overlay is whichever TextView the layout gives the id R.id.view.
            offlineOverlay = view.findViewById(R.id.view);
        }
    }

    /**
     * postion is the row index, or -1 when the device is offline; onOff is true when the device is
     * currently on.
     */
    public interface OnSwitchListener {
        void listener(int postion, boolean onOff);

    }
}
