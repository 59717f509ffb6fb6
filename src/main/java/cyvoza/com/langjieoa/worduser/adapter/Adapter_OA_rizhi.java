/*
 * Lists work reports from OA_RizhiBean items: the author's name, the time, completed work,
 * summary, plan, needed coordination, a report-type label and an avatar loaded by Picasso. Rows
 * are reused through a ViewHolder kept in the view's tag. Each bind rewrites every field from the
 * item at that position.
 */
package cyvoza.com.langjieoa.worduser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.bean.OA_RizhiBean;

public class Adapter_OA_rizhi extends BaseAdapter
{
    private ArrayList<OA_RizhiBean> L_list;
    private Context context;
    private LayoutInflater inflater;
    public Adapter_OA_rizhi(ArrayList<OA_RizhiBean>  list, Context context)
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        String type;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_oa_rizhi, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.tvName.setText(L_list.get(position).getName());
        // The add time is shown as the raw string, with no formatting.
        holder.tvTime.setText(L_list.get(position).getAddtime());
        holder.tvWanchen.setText(L_list.get(position).getComplete());
        holder.tvZongjie.setText(L_list.get(position).getSummary());
        holder.tvJihua.setText(L_list.get(position).getPlan());
        holder.tvBanzhu.setText(L_list.get(position).getCoordinate());


         // Type "1", "2" and "3" give daily, weekly and monthly report. The three separate ifs
         // test values that exclude one another, so at most one label is set. Any other value
         // keeps the recycled row's previous label, and a null type makes equals throw.
         type=L_list.get(position).getType();
        if (type.equals("1")){
            holder.tvType.setText("日报");
        }
        if (type.equals("2")){
            holder.tvType.setText("周报");
        }
        if (type.equals("3")){
            holder.tvType.setText("月报");
        }
        // The jiazai image is shown while the avatar loads and when it fails, so a reused row does
        // not keep the previous author's picture.
        Picasso.with(context).load(L_list.get(position).getAvatar()).placeholder(R.mipmap.jiazai).error(R.mipmap.jiazai).fit().into(holder.ivPic);




        return convertView;
    }


    //优化容器
    static class ViewHolder
    {
        View view;
        ImageView ivPic;
        TextView tvName;
        TextView tvTime;
        TextView tvType;
        TextView tvWanchen;
        TextView tvZongjie;
        TextView tvJihua;
        TextView tvBanzhu;




        /**
         * Finds the avatar and seven text views of item_oa_rizhi, once for each inflated row.
         */
        ViewHolder(View view)
        {
            this.view = view;

            ivPic=view.findViewById(R.id.iv_pic);
            tvName=view.findViewById(R.id.tv_name);
            tvTime=view.findViewById(R.id.tv_time);
            tvType=view.findViewById(R.id.tv_type);
            tvWanchen=view.findViewById(R.id.tv_wanchen);
            tvZongjie=view.findViewById(R.id.tv_zongjie);
            tvJihua=view.findViewById(R.id.tv_jihua);
            tvBanzhu=view.findViewById(R.id.tv_banzhu);
        }


    }

}
