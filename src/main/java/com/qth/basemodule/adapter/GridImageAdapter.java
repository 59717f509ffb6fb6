/*
 * RecyclerView adapter for a picked-image grid backed by LocalMedia items. Each image cell loads a
 * 300x300 centre-cropped thumbnail with Picasso and reports clicks through OnItemClickListener.
 * One extra trailing cell, shown only while fewer than selectMax images are picked, calls
 * onAddPicClickListener. setList swaps the backing list without notifying, so callers refresh the
 * adapter afterwards.
 */
package com.qth.basemodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.qth.basemodule.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片网格：显示缩略图，未选满 selectMax 张时最后一格为“添加”
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * This listener is called without a null check from the add cell, so it must be non-null.
     */
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three images give 4 items, the last being the add cell. Nine images
        // give 9 items and no add cell, and an empty list gives just the add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.base_item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The add cell is the position just past the last image. Both views live in one layout,
        // and visibility picks which one shows.
        boolean isAdd = position == list.size();
        holder.img.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        holder.add.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        if (isAdd) {
            holder.itemView.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            return;
        }
        LocalMedia media = list.get(position);
        // The compressed file is preferred when its path is non-empty; otherwise the original path
        // is used.
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        Picasso.with(context).load(new File(path)).resize(300, 300).centerCrop().into(holder.img);
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // getAdapterPosition is read at click time, so the reported index stays right
                // after items move.
                mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        View add;

        ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.base_iv_img);
            add = view.findViewById(R.id.base_tv_add);
        }
    }
}
