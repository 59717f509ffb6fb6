/*
 * Shows a list as a vertically flipping ticker with two items per page, each row showing a title
 * and the first ten characters of its publish time. Construction and setSetAnimDuration both run
 * init, which sets a 3000 ms flip interval and loads slide-in-from-bottom and slide-out-to-top
 * animations. setViews rebuilds the pages and starts flipping once there is more than one page.
 * Row clicks report the item's list index to the registered OnItemClickListener.
 */
package com.lj.langjiezhihui.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lj.langjiezhihui.Bean.WyggBean;
import com.lj.langjiezhihui.R;

import java.util.List;

public class AutoVerticalViewView extends ViewFlipper {
    /**
     * When true, init overrides both animations' durations with animDuration (800 ms); when false
     * they keep the durations their animation resources define.
     */
    private boolean isSetAnimDuration = false;
    private int interval = 3000;
    private int animDuration = 800;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public AutoVerticalViewView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AutoVerticalViewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public void stopView() {
        stopFlipping();
    }

    public boolean isSetAnimDuration() {
        return isSetAnimDuration;
    }

    public void setSetAnimDuration(boolean isSetAnimDuration) {
        this.isSetAnimDuration = isSetAnimDuration;
        // Re-running init reloads both animations, so the new flag applies to later flips; turning
        // it off restores the resource durations.
        init(mContext, null, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        setFlipInterval(interval);
        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
        if (isSetAnimDuration) animIn.setDuration(animDuration);
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top);
        if (isSetAnimDuration) animOut.setDuration(animDuration);
        setOutAnimation(animOut);
    }

    /**
     * 设置循环滚动的View数组
     *
     */
    public void setViews(List<WyggBean> dataList) {
        // A null or empty list leaves the current pages and flipping state untouched.
        if (dataList == null || dataList.size() == 0) return;
        removeAllViews();
        int size = dataList.size();
        // Steps by two, one page per pair; e.g. five items give pages for indexes 0–1, 2–3 and 4
        // alone.
        for (int i = 0; i < size; i+=2) {
            final int position = i;
            LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_auto, null);
            TextView tvTitle = layout.findViewById(R.id.tv1);
            TextView tvTime = layout.findViewById(R.id.tv_time1);
            LinearLayout ll1= layout.findViewById(R.id.ll_1);
            ll1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is a per-iteration copy of i, so each listener reports its own
                    // page's first index rather than the loop's final value.
                    if (onItemClickListener != null) onItemClickListener.onItemClick(position);
                }
            });
            tvTitle.setText(dataList.get(i).getTitle());
            // getPublishTime must be non-null and at least ten characters long, or substring
            // throws.
            tvTime.setText(dataList.get(i).getPublishTime().substring(0,10));
            int position1 = i + 1;//第二条数据的角标
            if (position1 < size) {
                TextView tvTitle2 = layout.findViewById(R.id.tv2);
                TextView tvTime2 = layout.findViewById(R.id.tv_time2);
                final int finalI = i;
                LinearLayout ll2= layout.findViewById(R.id.ll_2);
                ll2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) onItemClickListener.onItemClick(finalI + 1);
                    }
                });
                tvTitle2.setText(dataList.get(position1).getTitle());
                tvTime2.setText(dataList.get(position1).getPublishTime().substring(0,10));
            } else {
                layout.findViewById(R.id.tv2).setVisibility(View.INVISIBLE);
                layout.findViewById(R.id.tv_time2).setVisibility(View.INVISIBLE);
            }

            addView(layout);
        }
        // Flips only with three or more items, i.e. at least two pages; one or two items fit on a
        // single page.
        if (dataList.size() > 2) startFlipping();
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
