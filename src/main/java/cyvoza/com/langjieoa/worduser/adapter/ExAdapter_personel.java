/*
 * Backs an expandable list of personnel grouped by PersonnelBean. Each group row shows the group's
 * name. Each child row, taken from that group's getList(), shows an account name, a worker name
 * and an avatar. Group and child rows use separate layouts and separate holder classes, each
 * cached in the view's tag. Ids are plain positions, and hasStableIds reports false.
 */
package cyvoza.com.langjieoa.worduser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.bean.PersonnelBean;

public  class ExAdapter_personel extends BaseExpandableListAdapter
{
    private ArrayList<PersonnelBean> dataset=new ArrayList<>();
    LayoutInflater inflater;
    private Context context;
    public ExAdapter_personel(ArrayList<PersonnelBean> dataset, Context context)
    {
        inflater=LayoutInflater.from(context);
        this.dataset=dataset;
        this.context=context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {

        // Children come straight from the group's list, so getChild and getChildrenCount need
        // getList() to be non-null for every group.
        return dataset.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // The id is only the child's index, so children in different groups share ids. The false
        // value of hasStableIds means the list does not rely on these ids across data changes.
        return childPosition;
    }

    @Override
    //总条目数
    public int getGroupCount()
    {
        return dataset.size();
    }

    @Override
    //子条目数
    public int getChildrenCount(int groupPosition)
    {
        return dataset.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return dataset.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            // Group rows use item_oa_qiaodao_top, which has only a name view.
            convertView = inflater.inflate(R.layout.item_oa_qiaodao_top, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(dataset.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        ViewHolder_child holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_oa_personnel_list, null);
            holder = new ViewHolder_child(convertView);
            convertView.setTag(holder);

        } else
        {
            holder = (ViewHolder_child) convertView.getTag();
        }

        // The account name goes in the name view and the worker name in the content view.
        holder.name.setText(dataset.get(groupPosition).getList().get(childPosition).getAccountName());
        holder.tvContent.setText(dataset.get(groupPosition).getList().get(childPosition).getWorkerName());
        // The jiazai image is both the placeholder and the error image, so a recycled child row
        // never keeps the previous person's avatar while loading.
        Picasso.with(context).load(dataset.get(groupPosition).getList().get(childPosition).getAvatar()).placeholder(R.mipmap.jiazai).error(R.mipmap.jiazai).fit().into(holder.ivPic);
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Returning true marks every child row as selectable, so the list handles clicks on
        // children.
        return true;
    }


    //优化容器
    static class ViewHolder
    {
        View view;
        TextView tvName;


        ViewHolder(View view)
        {
            this.view = view;

            tvName=view.findViewById(R.id.tv_name);
        }


    }
    static class ViewHolder_child
    {
        View view;
        CircleImageView ivPic;
        TextView name;
        TextView tvContent;


        /**
         * Finds the avatar, name and content views of item_oa_personnel_list, once for each
         * inflated child row.
         */
        ViewHolder_child(View view)
        {
            this.view = view;

            ivPic = view.findViewById(R.id.iv_pic);
            name = view.findViewById(R.id.name);
            tvContent=view.findViewById(R.id.tv_content);
        }


    }

}
