/*
 * Shows each PersonalBean as a name and a circular avatar, reusing recycled rows, with Picasso
 * loading the avatar from its url.
 */
package cyvoza.com.langjieoa.worduser.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import com.qth.basemodule.adapter.MyBaseAdapter;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.bean.PersonalBean;

/**
 * Readers of a work report: avatar and name.
 */
public class Adapter_RZ_Personnel extends MyBaseAdapter<PersonalBean>
{
    public Adapter_RZ_Personnel(ArrayList<PersonalBean> list, Context context)
    {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_oa_rz_personnel, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getAccountName());
        // fit waits for the view's measured size and scales the image to it. The same image shows
        // while loading and on failure. Calling into on a recycled view replaces its earlier
        // request, so a row ends up with the current person's avatar.
        Picasso.with(context).load(list.get(position).getAvatar()).placeholder(R.mipmap.jiazai).error(R.mipmap.jiazai).fit()
                .into((CircleImageView) convertView.findViewById(R.id.iv_pic));
        return convertView;
    }
}
