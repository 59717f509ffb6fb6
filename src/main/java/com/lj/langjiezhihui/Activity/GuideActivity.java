/*
 * Shows a first-run introduction as three full-screen image pages in a ViewPager, with a row of
 * three dot indicators under them. onCreate finds the views, then builds the pages, then the dots.
 * The page listener registered while the pages are built calls monitorPoint, which moves the
 * highlighted dot and shows the guideTv button only on the last page. Tapping that button stores
 * "isFirst" as true, opens MainActivity and closes this screen.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.MainActivity;
import com.lj.langjiezhihui.R;
import com.qth.basemodule.tool.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:    引导页
 */
public class GuideActivity extends BaseBaijuyiActivity implements View.OnClickListener {
    private ViewPager viewpage;
    private List<View> list;
    private TextView guideTv;
    private LinearLayout llPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // FLAG_TRANSLUCENT_STATUS exists from KitKat (API 19) on, so older devices keep an opaque
        // status bar; the flag is OR-ed in so flags already set are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        initView();
        addView();
        addPoint();
    }

    /**
     * Builds one FIT_XY ImageView per guide image, gives the fixed list to the pager adapter and
     * then registers the page listener. The loop count 3 must match the images array and the dot
     * loops in addPoint and monitorPoint.
     */
    private void addView() {
        int images[] = new int[]{R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3};
        list = new ArrayList<>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // A failed resource load is swallowed, which leaves that page blank instead of
            // stopping setup.
            try {
                imageView.setBackgroundResource(images[i]);
            } catch (Exception e) {
            }
            list.add(imageView);
        }
        viewpage.setAdapter(new GuideViewAdapter(list));
        initoper();
    }

    /**
     * Adds three dots, each with a 10 px left margin except the first, then marks dot 0 as
     * selected to match the page the pager opens on.
     */
    private void addPoint() {
        for (int i = 0; i < 3; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i < 1) {
                params.setMargins(0, 0, 0, 0);
            } else {
                params.setMargins(10, 0, 0, 0);
            }
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(R.mipmap.icon_point);
            llPoint.addView(imageView);
        }
        llPoint.getChildAt(0).setBackgroundResource(R.mipmap.icon_point_pre);
    }


    /**
     * Repaints every dot: the selected image at the current position and the plain image
     * elsewhere, so position 1 gives plain, selected, plain. Index 2 is the last page, so the
     * enter button appears only there and hides again if the user swipes back.
     */
    private void monitorPoint(int position) {
        Log.e("qth", "小球" + position);
        for (int i = 0; i < 3; i++) {
            if (i == position) {
                llPoint.getChildAt(position).setBackgroundResource(R.mipmap.icon_point_pre);
            } else {
                llPoint.getChildAt(i).setBackgroundResource(R.mipmap.icon_point);
            }
        }
        if (position == 2) {
            guideTv.setVisibility(View.VISIBLE);
        } else {
            guideTv.setVisibility(View.GONE);
        }
    }

    /**
     * Only onPageSelected changes the UI; the other two callbacks log or do nothing.
     */
    private void initoper() {
        viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("qth", "position:" + position);
                monitorPoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("qth", "state:" + state);
            }
        });

    }

    private void initView() {
        viewpage = findViewById(R.id.viewpage);
        llPoint = findViewById(R.id.llPoint);
        guideTv = findViewById(R.id.guideTv);
        guideTv.setOnClickListener(this);
    }

    /**
     * The flag is written before MainActivity starts, and finish() drops the guide from the back
     * stack, so Back does not return to it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guideTv) {
            SharedPreferencesHelper.put(context, "isFirst", true);
            startActivity(new Intent(context, MainActivity.class));
            finish();
        }

    }

    /**
     * Serves the prebuilt views directly. instantiateItem attaches the stored view and returns
     * that same view as the page key, so isViewFromObject is an identity check and destroyItem
     * detaches it again; views are reused, not recreated.
     */
    public class GuideViewAdapter extends PagerAdapter {
        private List<View> list;

        public GuideViewAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(list.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            return list.get(position);
        }

    }
}
