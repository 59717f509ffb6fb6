/*
 * Presents attendance groups as an expandable list: each Qiandao_contenBean is a group row showing
 * its title, and each of its GroupdataBean records is a child row showing its sign-in time. All
 * counts and rows are read straight from the dataset list passed in, which is held by reference,
 * so changes to it appear once the list is notified.
 */
package cyvoza.com.langjieoa.worduser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.bean.Qiandao_contenBean;

/**
 * Monthly attendance statistics: groups "name(n)", children the sign-in times of each group.
 */
public class ExpandableAdapter_qiaodao extends BaseExpandableListAdapter
{
    private ArrayList<Qiandao_contenBean> dataset;
    private LayoutInflater inflater;

    public ExpandableAdapter_qiaodao(Context context, ArrayList<Qiandao_contenBean> dataset)
    {
        inflater = LayoutInflater.from(context);
        this.dataset = dataset;
    }

    @Override
    public int getGroupCount()
    {
        return dataset.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Counts are read on every call, so they follow the current contents of each group's list.
        return dataset.get(groupPosition).getGroupdata().size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return dataset.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return dataset.get(groupPosition).getGroupdata().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Child ids repeat across groups, e.g. the first child of every group is 0, which is why
        // hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // Group and child rows use separate layouts, and the list hands each method back only
            // recycled views of its own kind.
            convertView = inflater.inflate(R.layout.item_oa_qiaodao_top, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(dataset.get(groupPosition).getGroupname());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_oa_qiaodao_child, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(dataset.get(groupPosition).getGroupdata().get(childPosition).getWork_time());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Must stay true, or the statistics screen's child click never fires.
        return true;
    }
}
