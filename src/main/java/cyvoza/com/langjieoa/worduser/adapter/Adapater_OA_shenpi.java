/*
 * Lists approval records from UnionBean items; each row shows a name, a formatted submission time,
 * a status label and an avatar. getView reuses rows through a ViewHolder stored in the view's tag
 * and binds the item at that position. The one-argument constructor leaves the list null, so the
 * adapter then reports zero rows.
 */
package cyvoza.com.langjieoa.worduser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qth.basemodule.tool.BaseTools;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.bean.UnionBean;

public class Adapater_OA_shenpi extends BaseAdapter
{
    ArrayList<UnionBean> Ban_list;
    private Context context;
    private LayoutInflater inflater;


    public Adapater_OA_shenpi(ArrayList<UnionBean> Ban_list, Context context)
    {
        this.Ban_list = Ban_list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public Adapater_OA_shenpi(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return Ban_list == null ? 0 : Ban_list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return Ban_list.get(position);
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
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_oa_shenpi, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.tvName.setText(Ban_list.get(position).getName());
        // Appending "000" to the addtime text multiplies the number by 1000; for example,
        // "1600000000" becomes "1600000000000". The result goes to BaseTools.getStrTime with a
        // year-month-day hour:minute:second pattern.
        holder.tvTime.setText(BaseTools.getStrTime(Ban_list.get(position).getAddtime()+"000", "yyyy-MM-dd HH:mm:ss"));
        // Status "0" to "3" map to not yet approved, in progress, passed and not passed. Any other
        // value leaves the label that the recycled row last showed.
        if (Ban_list.get(position).getStatus().equals("0")){
            holder.tvStatus.setText("未审批");
        }else if (Ban_list.get(position).getStatus().equals("1")){
            holder.tvStatus.setText("处理中");
        }else if (Ban_list.get(position).getStatus().equals("2")){
            holder.tvStatus.setText("通过");
        }else if (Ban_list.get(position).getStatus().equals("3")){
            holder.tvStatus.setText("未通过");
        }

        // A failure while starting the avatar load (such as an empty path) is logged and the
        // recycled row drops the previous avatar; name, time and status are already set.
        try {
            Picasso.with(context).load(Ban_list.get(position).getAvatar()).placeholder(R.mipmap.jiazai).error(R.mipmap.jiazai).fit().into(holder.ivPic);
        }catch (Exception e){
            e.printStackTrace();
            Picasso.with(context).cancelRequest(holder.ivPic);
            holder.ivPic.setImageResource(R.mipmap.jiazai);
        }
        return convertView;
    }


    //优化容器
    static class ViewHolder
    {
        View view;
        ImageView ivPic;
        TextView tvName;
        TextView tvTime;
        TextView tvStatus;


        /**
         * Finds the avatar, name, time and status views of item_oa_shenpi, once for each inflated
         * row.
         */
        ViewHolder(View view)
        {
            this.view = view;
            ivPic = view.findViewById(R.id.iv_pic);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvStatus = view.findViewById(R.id.tv_status);
        }


    }

}
