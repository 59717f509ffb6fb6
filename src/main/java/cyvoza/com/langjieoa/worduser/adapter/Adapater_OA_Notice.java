/*
 * Binds each NoticeBean in the inherited list to one notice row through the inherited inflater,
 * reusing recycled rows.
 */
package cyvoza.com.langjieoa.worduser.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qth.basemodule.adapter.MyBaseAdapter;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.bean.NoticeBean;

/**
 * OA notice list: title, formatted time and description.
 */
public class Adapater_OA_Notice extends MyBaseAdapter<NoticeBean>
{
    public Adapater_OA_Notice(ArrayList<NoticeBean> list, Context context)
    {
        // The superclass takes the context first, the reverse of this constructor's order.
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused as it is; all three texts are set again below, so none carries
        // over from another notice.
        if (convertView == null)
        {
            // Inflated with no parent, so the root's layout size attributes are not applied.
            convertView = inflater.inflate(R.layout.item_oa_notice, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(list.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(list.get(position).getAddtime());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(list.get(position).getContent());
        return convertView;
    }
}
