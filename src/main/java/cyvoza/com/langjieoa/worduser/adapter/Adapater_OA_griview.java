/*
 * Feeds a grid with one cell per ShaleListviewBean, showing the bean's title and a round icon
 * fetched by Picasso. The constructor keeps the caller's list and builds an inflater. getView then
 * either inflates a new cell and tags it with a ViewHolder, or reuses the holder from a recycled
 * cell, and binds the bean at that position. A null list gives zero cells.
 */
package cyvoza.com.langjieoa.worduser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.bean.ShaleListviewBean;

public class Adapater_OA_griview extends BaseAdapter
{
    ArrayList<ShaleListviewBean> Ban_list;
    private   Context context;
    private LayoutInflater inflater;



    public Adapater_OA_griview(ArrayList<ShaleListviewBean> Ban_list, Context context)
    {
        this.Ban_list = Ban_list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return Ban_list== null ? 0 : Ban_list.size();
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
        // A new cell is inflated and its views are looked up once. Recycled cells carry their
        // holder in the tag, so later binds skip findViewById.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_oa_gridview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.tvName.setText(Ban_list.get(position).getTitle());
        // The jiazai image is both the placeholder while loading and the error image. A reused
        // cell therefore shows it instead of the previous icon while the new one loads. fit()
        // waits until the view is measured and scales the image to its bounds.
        Picasso.with(context).load(Ban_list.get(position).getStringicon()).placeholder(R.mipmap.jiazai).error(R.mipmap.jiazai).fit().into(holder.ivPic);


        return convertView;
    }


    //优化容器
    static class ViewHolder
    {
        View view;
        CircleImageView ivPic;
        TextView tvName;



        /**
         * Finds the icon and title views of item_oa_gridview; this runs once for each inflated
         * cell.
         */
        ViewHolder(View view)
        {
            this.view = view;
            ivPic = view.findViewById(R.id.iv_pic);
            tvName = view.findViewById(R.id.tv_name);

        }


    }

}
