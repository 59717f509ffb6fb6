/*
 * Shows notices on two swipeable pages under two tab labels, with an underline view that slides to
 * the active tab. onCreate binds the views in initView, creates one OA_Notice_Fragment per page
 * through newInstance with arguments 1 and 2, and passes them to FragAdapter in that order. Swipes
 * call onPageSelected and tab taps call onClick. Each places viewLine at x 0 for page 0 or at its
 * own width for page 1 over 150 ms, so the underline is laid out one tab wide.
 */
package cyvoza.com.langjieoa.worduser.act;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import com.qth.basemodule.adapter.FragAdapter;

import java.util.ArrayList;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.BaseOaActivity;

/**
 * 公告
 */
public class OA_Notice_Activity extends BaseOaActivity implements View.OnClickListener {

    private TextView tvDsp;
    private TextView tvYsp;
    private View viewLine;
    private ViewPager viewpager;

    /**
     * Both fields stay null until onCreate assigns them through newInstance.
     */
    OA_Notice_Fragment fragment1;
    OA_Notice_Fragment fragment2;
    private ArrayList<Fragment> pageview = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_notice_);

        // Views must be bound before setAdapter and the page listener below use viewpager.
        initView();
        setTitleLayout("公告");
        // The two pages are the same fragment class. Only the argument passed here differs: 1 for
        // index 0 and 2 for index 1.
        fragment1 = OA_Notice_Fragment.newInstance(1);
        fragment2 = OA_Notice_Fragment.newInstance(2);
        pageview.add(fragment1);
        pageview.add(fragment2);

        viewpager.setAdapter(new FragAdapter(getSupportFragmentManager(), pageview));

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            /**
             * This method will be invoked when a new page becomes selected. 当页面选中时，才会调用。
             *
             * @param position
             *            Position index of the new selected page. 从0开始。
             */
            @Override
            public void onPageSelected(int position) {

                // The width is read at selection time, after layout. For example, a 360 px
                // underline moves to translationX 360 for page 1.
                int width = viewLine.getWidth();

                ViewPropertyAnimator animator = viewLine.animate();

                // Every position except 0 goes to the second slot. With two pages, that is only
                // position 1.
                if (position == 0) {
                    animator.translationX(0).setDuration(150).start();
                } else {
                    animator.translationX(width).setDuration(150).start();
                }

            }

            /**
             * This method will be invoked when the current page is scrolled, either as part
             * of a programmatically initiated smooth scroll or a user initiated touch scroll.
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            /**
             * Called when the scroll state changes.
             */
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The width is read on each tap so the slide distance matches the current layout.
        int width = viewLine.getWidth();

        ViewPropertyAnimator animator = viewLine.animate();

        switch (v.getId()) {
            case R.id.tv_dsp:

                // setCurrentItem also triggers onPageSelected when the page changes. That
                // animation aims at the same translation, so the two agree.
                viewpager.setCurrentItem(0);
                animator.translationX(0).setDuration(150).start();

                break;

            case R.id.tv_ysp:

                viewpager.setCurrentItem(1);
                animator.translationX(width).setDuration(150).start();

                break;

            default:
                break;
        }
    }

    private void initView() {

        tvDsp = findViewById(R.id.tv_dsp);
        tvDsp.setOnClickListener(this);

        tvYsp = findViewById(R.id.tv_ysp);
        tvYsp.setOnClickListener(this);

        viewLine = findViewById(R.id.view_line);
        viewpager = findViewById(R.id.viewpager);


    }

}
