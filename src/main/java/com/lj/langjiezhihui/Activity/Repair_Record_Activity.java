/*
 * Hosts three Repair_RecordFragment tabs in a ViewPager, with a sliding line under three header
 * labels. The fwlx intent extra picks the title and the three gettype strings: "145" gives the
 * repair lists, and any other value gives the complaint lists. Swiping pages and tapping headers
 * both move the line to the page index times its own width.
 */
package com.lj.langjiezhihui.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.R;
import com.qth.basemodule.adapter.FragAdapter;

import java.util.ArrayList;

/**
 * 报修记录界面，报修，投诉的记录主体界面，详情界面见Repair_RecordFragment
 */
public class Repair_Record_Activity extends BaseBaijuyiActivity implements View.OnClickListener {
    private TextView tvDcl;
    private TextView tvClz;
    private TextView tvYwc;
    private View viewLine;
    Repair_RecordFragment fragment1;
    Repair_RecordFragment fragment2;
    Repair_RecordFragment fragment3;
    private String fwlx;
    private ViewPager viewpager;
    private ArrayList<Fragment> pageview = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setContentView(R.layout.activity_repair_record);
        initView();
        fwlx = getIntent().getStringExtra("fwlx");
        if (fwlx.equals("145")){
            setTitleLayout("报修记录");
            fragment1 = new Repair_RecordFragment("get_servicelistBxdjz");
            fragment2 = new Repair_RecordFragment("get_servicelistBxslz");
            fragment3 = new Repair_RecordFragment("get_servicelistBxywc");
        }else{
            setTitleLayout("投诉记录");
            //参数不同
            fragment1 = new Repair_RecordFragment("get_servicelistTsdjz");
            fragment2 = new Repair_RecordFragment("get_servicelistTsslz");
            fragment3 = new Repair_RecordFragment("get_servicelistTsywc");
        }

        // The order of adding fixes the page index: the first fragment is page 0 under tv_dcl, the
        // second is page 1 under tv_clz and the third is page 2 under tv_ywc.
        pageview.add(fragment1);
        pageview.add(fragment2);
        pageview.add(fragment3);
        //加载3个fragment界面
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(new FragAdapter(getSupportFragmentManager(), pageview));
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // The line moves by whole multiples of its own width, so a 120 px line on page 2
                // ends at 240 px. The width is read when the page is selected, after layout.
                int width = viewLine.getWidth();
                ViewPropertyAnimator animate = viewLine.animate();
                if (position == 0) {
                    animate.translationX(0).setDuration(150).start();
                } else if (position == 1) {
                    animate.translationX(width).setDuration(150).start();
                } else if (position == 2) {
                    animate.translationX(width * 2).setDuration(150).start();
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * A tap sets the page and animates the line. setCurrentItem also fires onPageSelected when the
     * page changes, and both aim at the same offset, so the line ends in the same place.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        //获取viewLine的宽度
        int width = viewLine.getWidth();
        ViewPropertyAnimator animate = viewLine.animate();
        switch (v.getId()) {
            case R.id.tv_dcl:
                viewpager.setCurrentItem(0);
                animate.translationX(0).setDuration(150).start();
                break;
            case R.id.tv_clz:
                viewpager.setCurrentItem(1);
                animate.translationX(width).setDuration(150).start();
                break;
            case R.id.tv_ywc:
                viewpager.setCurrentItem(2);
                animate.translationX(width * 2).setDuration(150).start();
                break;

        }
    }
    private void initView() {
        tvDcl = findViewById(R.id.tv_dcl);
        tvClz = findViewById(R.id.tv_clz);
        tvYwc = findViewById(R.id.tv_ywc);
        viewLine = findViewById(R.id.view_line);
        viewpager = findViewById(R.id.viewpager);

        tvDcl.setOnClickListener(this);
        tvClz.setOnClickListener(this);
        tvYwc.setOnClickListener(this);
    }
}
