package com.lj.langjiezhihui.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lj.langjiezhihui.BaseBaijuyiFragment;
import com.lj.langjiezhihui.R;

/**
 * 商城 tab. The shop has no content yet, so it shows the empty view.
 */
public class Shop_Fragment extends BaseBaijuyiFragment {
    private View view = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.view_empty1, null);
            ((TextView) view).setText("暂无商品");
        }
        return view;
    }
}
