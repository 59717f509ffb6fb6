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
 * Readers of a work report: avatar and name.
 */
public class Adapter_RZ_Personnel extends BaseAdapter
{
    private ArrayList<PersonalBean> list;
    private Context context;
    private LayoutInflater inflater;

    public Adapter_RZ_Personnel(ArrayList<PersonalBean> list, Context context)
    {
        this.list = list;
        this.context = context;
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
            convertView = inflater.inflate(R.layout.item_oa_rz_personnel, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getAccountName());
        Picasso.with(context).load(list.get(position).getAvatar()).placeholder(R.mipmap.jiazai).error(R.mipmap.jiazai).fit()
                .into((CircleImageView) convertView.findViewById(R.id.iv_pic));
        return convertView;
    }
}
