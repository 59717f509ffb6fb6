/*
 * A two-page approval screen. A ViewPager holds the two fragment pages, and the tabs tv_dsp and
 * tv_ysp switch between them. The same animation slides the indicator line viewLine under the
 * chosen tab, whether the change comes from a swipe or a tab click.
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

public class OA_shenpi_DW_Activity extends BaseOaActivity implements View.OnClickListener {
    private TextView tvDsp;
    private TextView tvYsp;
    private View viewLine;
    ViewPager viewpager;
    /**
     * Page 0 and page 1 of the pager, in the order they are added to pageview.
     */
    OA_Shenpi_D_Fragment fragment1=new OA_Shenpi_D_Fragment();
    OA_Shenpi_W_Fragment fragment2=new OA_Shenpi_W_Fragment();
    private ArrayList<Fragment> pageview = new ArrayList<Fragment>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 有的页面不需要使用自带的titlebar
        if(getSupportActionBar()!=null)
            getSupportActionBar().hide();
        setContentView(R.layout.activity_oa_dwshenpi);
        initView();
        setTitleLayout("审批");

        pageview.add(fragment1);
        pageview.add(fragment2);
        // The adapter pages come from pageview, so the order of the add calls above sets which tab
        // maps to which page.
        viewpager.setAdapter(new FragAdapter(getSupportFragmentManager(), pageview));
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The line moves by its own width: page 0 puts it at offset 0, and page 1 shifts
                // it right by one width, for example 300 px when the line is 300 px wide. Any
                // position other than 0 takes the second branch.
                int width = viewLine.getWidth();
                ViewPropertyAnimator animator = viewLine.animate();
                if(position==0){
                    animator.translationX(0).setDuration(150).start();

                }else{
                    animator.translationX(width).setDuration(150).start();

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int width = viewLine.getWidth();
        ViewPropertyAnimator animator = viewLine.animate();
        int i = v.getId();
        if (i == R.id.tv_dsp) {
            // setCurrentItem may also fire onPageSelected, which starts the same translation, so
            // both paths end at the same offset.
            viewpager.setCurrentItem(0);
            animator.translationX(0).setDuration(150).start();
        } else if (i == R.id.tv_ysp) {
            viewpager.setCurrentItem(1);
            animator.translationX(width).setDuration(150).start();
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
