/*
 * Banner image loader that stretches each picture to fill its view and has Picasso fetch it.
 */
package com.qth.basemodule.tool;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图用 Picasso 加载网络图片
 */
public class PicassoImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // path must be a String url; any other type fails this cast.
        Picasso.with(context).load((String) path).into(imageView);
    }
}
