/*
 * Lists past field sign-ins from WaiqinBean items. Each row shows the address, the time, a
 * description and a nested grid of the item's pictures. Each bind sets the texts, builds a new
 * OA_Phone_Adapter over that item's picture list and puts it on the row's grid. A recycled row
 * therefore shows the current item's pictures.
 */
package cyvoza.com.langjieoa.worduser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qth.basemodule.view.MyGridView;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.bean.WaiqinBean;

public class Adapter_waiqin_lishi extends BaseAdapter
{
    private ArrayList<WaiqinBean> L_list;
    private Context context;
    private LayoutInflater inflater;
    public Adapter_waiqin_lishi(ArrayList<WaiqinBean>  list, Context context)
   {
       this.L_list = list;
       this.context = context;
       inflater = LayoutInflater.from(context);
   }

    @Override
    public int getCount()
    {
        return L_list == null ? 0 : L_list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return L_list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }


    /**
     * Holds only the adapter created by the latest getView call; each row's grid keeps its own
     * adapter.
     */
    OA_Phone_Adapter adapter;
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_oa_waiqin_qiandao, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvAddress.setText(L_list.get(position).getAddress());
        holder.tvTime.setText(L_list.get(position).getAddtime());

        holder.tvContent.setText(L_list.get(position).getDesc());

        // The picture list is cast to a raw ArrayList before it is passed to OA_Phone_Adapter.
        // Setting the new adapter replaces whatever the recycled grid showed before.
        adapter=new OA_Phone_Adapter((ArrayList)L_list.get(position).getPic(),context);
        holder.gridview.setAdapter(adapter);


        return convertView;
    }
    //优化容器
    static class ViewHolder
    {
        View view;
        TextView tvTime;
        TextView tvAddress;
        TextView tvContent;
        MyGridView gridview;




        /**
         * Finds the time, address, description and grid views of item_oa_waiqin_qiandao, once for
         * each inflated row.
         */
        ViewHolder(View view)
        {
            this.view = view;

            tvTime=view.findViewById(R.id.tv_time);
            tvAddress=view.findViewById(R.id.tv_address);
            tvContent=view.findViewById(R.id.tv_content);
            gridview=view.findViewById(R.id.gridview);
        }


    }

}
