/*
 * Displays a read-only list of purchase items from CaigouBean. Each row has a numbered label, then
 * name, specification, price, amount and unit price. The constructor replaces the initial empty
 * list with the caller's list, and getView reuses rows through a ViewHolder kept in the view's
 * tag.
 */
package cyvoza.com.langjieoa.worduser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.bean.CaigouBean;

public class Adapater_caigou extends BaseAdapter {
    private Context context;
    LayoutInflater inflater;
    ArrayList<CaigouBean> list=new ArrayList<CaigouBean>();
    public  Adapater_caigou(Context context, ArrayList<CaigouBean> arrayList){
        inflater=LayoutInflater.from(context);
        list=arrayList;
    }
    @Override
    public int getCount() {
        // Reads the list size without a null check, so the list passed to the constructor must not
        // be null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the bean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_oa_caigou,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        // The label counts from one: position 0 shows "物品 1" and position 4 shows "物品 5".
        holder.tvMingxi.setText("物品 "+(position+1));
        holder.edName.setText(list.get(position).getName());
        holder.edGuige.setText(list.get(position).getSpecification());
        holder.edRmb.setText(list.get(position).getPrice());
        holder.edNum.setText(list.get(position).getAmount());
        holder.edUnivalent.setText(list.get(position).getUnivalent());



        return convertView;
    }

    static class ViewHolder
    {

        TextView tvMingxi;
        TextView edName;
        TextView edGuige;
        TextView edNum;
        TextView edUnivalent;
        TextView edRmb;
        View view;
        /**
         * Finds the label and five field views of item_oa_caigou, once for each inflated row.
         */
        ViewHolder(View view)
        {
            this.view = view;
            tvMingxi = view.findViewById(R.id.tv_mingxi);
            edName = view.findViewById(R.id.ed_name);
            edGuige = view.findViewById(R.id.ed_guige);
            edNum=view.findViewById(R.id.ed_num);
            edUnivalent=view.findViewById(R.id.ed_univalent);
            edRmb=view.findViewById(R.id.ed_rmb);
        }


    }
}
