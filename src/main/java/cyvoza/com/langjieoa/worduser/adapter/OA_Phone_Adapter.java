package cyvoza.com.langjieoa.worduser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;

/**
 * Photo grid of one field sign-in record; each cell loads one url.
 */
public class OA_Phone_Adapter extends BaseAdapter
{
    private ArrayList<String> list;
    private Context context;
    private LayoutInflater inflater;

    public OA_Phone_Adapter(ArrayList<String> list, Context context)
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
            // Inflated against the grid so the cell keeps its fixed height, which fit() needs.
            convertView = inflater.inflate(R.layout.item_oa_phone, parent, false);
        }
        Picasso.with(context).load(list.get(position)).placeholder(R.mipmap.jiazai).error(R.mipmap.jiazai).fit().centerCrop()
                .into((ImageView) convertView.findViewById(R.id.iv_pic));
        return convertView;
    }
}
