/*
 * Fills one approver row per PersonalBean with the name, the decision time and a status label
 * derived from the status string, reusing recycled rows.
 */
package cyvoza.com.langjieoa.worduser.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qth.basemodule.adapter.MyBaseAdapter;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.bean.PersonalBean;

/**
 * Approvers of a request: name, decision and decision time ("" while pending).
 */
public class Adapter_Personnel extends MyBaseAdapter<PersonalBean>
{
    public Adapter_Personnel(ArrayList<PersonalBean> list, Context context)
    {
        // The superclass constructor takes the context first.
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // Inflated without a parent, so the layout's root size attributes are ignored.
            convertView = inflater.inflate(R.layout.item_oa_approver, null);
        }
        // A null status shows as pending, because the equals calls that start from a literal
        // return false for null instead of throwing.
        PersonalBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getAccountName());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getTime());
        // Status as the approval update sends it: 1 agree, 2 reject; anything else is pending.
        String status = "1".equals(bean.getStatus()) ? "已同意" : "2".equals(bean.getStatus()) ? "已拒绝" : "待审批";
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(status);
        return convertView;
    }
}
