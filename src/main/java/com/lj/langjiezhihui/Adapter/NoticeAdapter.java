/*
 * Shows each notice's title and publish time in the item_notice layout, inflating a row only when
 * none is recycled and looking up both views on every call.
 */
package com.lj.langjiezhihui.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lj.langjiezhihui.Bean.NoticeBean;
import com.lj.langjiezhihui.R;
import com.qth.basemodule.adapter.MyBaseAdapter;

import java.util.List;

/**
 * Property notices: title and publish time.
 */
public class NoticeAdapter extends MyBaseAdapter<NoticeBean> {
    public NoticeAdapter(Context context, List<NoticeBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_notice, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(list.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(list.get(position).getPublishTime());
        // Both fields are set on every call, so a recycled row shows only the current notice.
        return convertView;
    }
}
