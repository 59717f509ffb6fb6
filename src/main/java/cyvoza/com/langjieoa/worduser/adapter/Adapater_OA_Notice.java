package cyvoza.com.langjieoa.worduser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.bean.NoticeBean;

/**
 * OA notice list: title, formatted time and description.
 */
public class Adapater_OA_Notice extends BaseAdapter
{
    private ArrayList<NoticeBean> list;
    private LayoutInflater inflater;

    public Adapater_OA_Notice(ArrayList<NoticeBean> list, Context context)
    {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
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
            convertView = inflater.inflate(R.layout.item_oa_notice, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(list.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(list.get(position).getAddtime());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(list.get(position).getContent());
        return convertView;
    }
}
