/*
 * Shows the chosen people as grid cells and adds one more position after them. getCount and
 * getItem both account for that extra position: it has no item, and getView draws it with a fixed
 * label and icon instead of a person. The list is held by reference, so adding to it and notifying
 * the adapter moves the extra cell to the end.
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
import cyvoza.com.langjieoa.worduser.bean.PersonalBean;

/**
 * Grid of chosen approvers/recipients (avatar over name) plus one trailing "add" cell; the callers
 * treat positions past the list as "open the picker".
 */
public class OA_Personnel_Adapter extends BaseAdapter
{
    private ArrayList<PersonalBean> list;
    private Context context;
    private LayoutInflater inflater;

    public OA_Personnel_Adapter(ArrayList<PersonalBean> list, Context context)
    {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        // Never below 1: an empty list still shows the single add cell.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position)
    {
        // Null for the extra position, e.g. position 3 when three people are chosen.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_oa_personnel_cell, null);
        }
        CircleImageView ivPic = convertView.findViewById(R.id.iv_pic);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        if (position < list.size())
        {
            tvName.setText(list.get(position).getAccountName());
            // Each person cell starts its own avatar load, which replaces any request still
            // pending on the reused view.
            Picasso.with(context).load(list.get(position).getAvatar()).placeholder(R.mipmap.jiazai).error(R.mipmap.jiazai).fit().into(ivPic);
        } else
        {
            // The trailing cell: a recycled person cell must drop its pending avatar load.
            Picasso.with(context).cancelRequest(ivPic);
            tvName.setText("添加");
            ivPic.setImageResource(R.mipmap.oa_add);
        }
        return convertView;
    }
}
