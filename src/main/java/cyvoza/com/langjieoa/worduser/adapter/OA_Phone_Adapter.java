package cyvoza.com.langjieoa.worduser.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import com.qth.basemodule.adapter.MyBaseAdapter;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;

/**
 * Photo grid of one field sign-in record; each cell loads one url.
 */
public class OA_Phone_Adapter extends MyBaseAdapter<String>
{
    public OA_Phone_Adapter(ArrayList<String> list, Context context)
    {
        super(context, list);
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
