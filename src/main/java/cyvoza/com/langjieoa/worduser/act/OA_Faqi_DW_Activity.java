/*
 * Shows two swipeable lists of submitted requests under two tab labels, with an underline view
 * that slides to the active tab. onCreate loads the layout, binds the views in initView, and fills
 * pageview with the W fragment at index 0 and the D fragment at index 1 before handing it to
 * FragAdapter. Swiping calls onPageSelected and tapping a tab calls onClick. Both move viewLine to
 * x 0 for page 0 or to its own width for page 1 over 150 ms, so the underline is laid out one tab
 * wide.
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

public class OA_Faqi_DW_Activity  extends BaseOaActivity implements View.OnClickListener {

    private TextView tvDsp;
    private TextView tvYsp;
    private View viewLine;
    private ViewPager viewpager;

    /**
     * Both pages are created when the activity object is built. Their order of insertion into
     * pageview fixes which tab index each one gets.
     */
    OA_Faqi_W_Fragment fragment1 = new OA_Faqi_W_Fragment();
    OA_Faqi_D_Fragment fragment2 = new OA_Faqi_D_Fragment();
    private ArrayList<Fragment> pageview = new ArrayList<Fragment>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            // 隐藏
            getSupportActionBar().hide();
        }
        // The layout must be set before initView, because findViewById returns null until the
        // content view exists.
        setContentView(R.layout.activity_oa_dwshenpi);

        // viewpager is assigned here, so this call has to come before setAdapter and the listener
        // below.
        initView();
        setTitleLayout("我发起的");
        titleTv.setText("我发起的");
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

                // The width is read when the page is selected, after layout, so it is no longer 0.
                // For example, a 360 px underline moves to translationX 360 for page 1.
                int width = viewLine.getWidth();

                ViewPropertyAnimator animator = viewLine.animate();

                // Any position other than 0 uses the second slot. With two pages that can only be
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



    private void initView() {

        tvDsp = findViewById(R.id.tv_dsp);
        tvDsp.setOnClickListener(this);

        tvYsp = findViewById(R.id.tv_ysp);
        tvYsp.setOnClickListener(this);

        viewLine = findViewById(R.id.view_line);
        viewpager = findViewById(R.id.viewpager);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The width is read on every tap so the slide distance follows the current layout.
        int width = viewLine.getWidth();

        ViewPropertyAnimator animator = viewLine.animate();

        switch (v.getId()) {
            case R.id.tv_dsp:

                // setCurrentItem also fires onPageSelected when the page actually changes. That
                // animation targets the same translation, so the two do not conflict.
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
}
