/*
 * Shows one sign-in row per SignBean: the scheduled start time, the arrival address, the actual
 * sign-in time and a status label. Rows are reused through a ViewHolder stored in the view's tag.
 * Each bind rewrites the three texts and the status from the item at that position.
 */
package cyvoza.com.langjieoa.worduser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.bean.SignBean;

public class Adapater_Sign extends BaseAdapter
{
    ArrayList<SignBean> Ban_list;
    private Context context;
    private LayoutInflater inflater;

    public Adapater_Sign(ArrayList<SignBean> Ban_list, Context context)
    {
        this.Ban_list = Ban_list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return Ban_list == null ? 0 : Ban_list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return Ban_list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    int index;

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_oa_qiandao, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.tvS.setText(Ban_list.get(position).getMorning_time());//上班时间
        //到岗地点
        holder.tvSAddress.setText(Ban_list.get(position).getAddress_one());
        //签到时间
        holder.tvSTime.setText(Ban_list.get(position).getWork_time());

        //状态
        try {
            // A desc of "0" or the literal text "null" both mean not signed in. "1", "2" and "3"
            // give normal, late and left early. Any other value keeps the recycled row's previous
            // label.
            if (Ban_list.get(position).getDesc().equals("0") || Ban_list.get(position).getDesc().equals("null")) {
                holder.tvSTstuas.setText("未签到");
            } else {
                //是否迟到
                if (Ban_list.get(position).getDesc().equals("1")) {
                    holder.tvSTstuas.setText("正常");
                } else if (Ban_list.get(position).getDesc().equals("2")) {
                    holder.tvSTstuas.setText("迟到");
                } else if (Ban_list.get(position).getDesc().equals("3")) {
                    holder.tvSTstuas.setText("早退");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            holder.tvSTstuas.setText("未签到");
        }

        return convertView;
    }


    //优化容器
    static class ViewHolder
    {
        View view;
        TextView tvS;
        TextView tvSQiandao;
        TextView tvSTime;
        TextView tvSTstuas;
        TextView tvSAddress;
        LinearLayout llShangban;



        /**
         * Looks up six views of item_oa_qiandao, once for each inflated row.
         */
        ViewHolder(View view)
        {
            this.view = view;

            tvS = view.findViewById(R.id.tv_s);
            tvSTime = view.findViewById(R.id.tv_s_time);
            tvSTstuas = view.findViewById(R.id.tv_s_tstuas);
            tvSAddress = view.findViewById(R.id.tv_s_address);
            tvSQiandao = view.findViewById(R.id.tv_s_qiandao);
            llShangban = view.findViewById(R.id.ll_shangban);

        }


    }

}
