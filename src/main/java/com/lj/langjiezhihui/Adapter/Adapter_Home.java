/*
 * Binds each HomeBean in the inherited list to a row inflated from item_wd_fangwu, showing the
 * area name and house number, and shows the iv_home_no view only while the entry's audit flag is
 * "0". Rows are recycled: the ViewHolder is stored in the row's tag, so the findViewById lookups
 * run once per inflated row rather than once per bind.
 */
package com.lj.langjiezhihui.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lj.langjiezhihui.Bean.HomeBean;
import com.lj.langjiezhihui.R;
import com.qth.basemodule.adapter.MyBaseAdapter;

import java.util.List;

public class Adapter_Home extends MyBaseAdapter<HomeBean> {

    public Adapter_Home(Context context, List<HomeBean> list) {
        super(context, list);
    }

    View.OnClickListener listener;

    @Override
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the list offers no recycled view. A recycled view still
        // shows its previous position's data, so every bind must set each view it touches.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_wd_fangwu, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvVillage.setText(list.get(position).getAreaName());
        holder.tvFangwu.setText(list.get(position).getHouseNumber());
        // Both branches set visibility so a recycled row cannot keep the marker from another
        // position. Any flag other than "0", for example "1", hides it.
        if(list.get(position).getIsAudited().equals("0")){
            holder.ivHomeNo.setVisibility(View.VISIBLE);
        }else{
            holder.ivHomeNo.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the item_wd_fangwu lookups; getView writes only tvVillage, tvFangwu and ivHomeNo.
     */
    static class ViewHolder {
        View view;
        TextView tvVillage;
        TextView tvYezhu;
        TextView tvShenfen;
        TextView tvFangwu;
        TextView tvSee;
        TextView ivHomeNo;

        ViewHolder(View view) {
            this.view = view;
            tvVillage = view.findViewById(R.id.tv_village);
            tvYezhu = view.findViewById(R.id.tv_yezhu);
            tvShenfen = view.findViewById(R.id.tv_shenfen);
            tvFangwu = view.findViewById(R.id.tv_fangwu);
            tvSee = view.findViewById(R.id.tv_see);
            ivHomeNo = view.findViewById(R.id.iv_home_no);
        }
    }
}
