/*
 * Shows a four-page onboarding pager with four dot views that follow the current page. The screen
 * is left through the start button or through a long left swipe on the last page. onPageSelected
 * stores the index in mCurrentItem, which both cutCircleDot and the touch listener read, so the
 * dots and the swipe check depend on that listener having run. startPage opens the main screen for
 * a logged-in user and the register guide otherwise, and it does not finish this activity.
 */
package io.zaltevia.valmeto.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.WelcomeActivity;
import io.zaltevia.valmeto.fragment.LaunchGuideFragment;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */

public class LaunchGuideActivity extends SkeletonUMBaseActivity {

    @BindView(R.id.activity_launch_guide_tv_start_experience)
    public AppCompatTextView mTvStartExperience;
    @BindView(R.id.activity_launch_guide_view_oval4)
    public View mViewOval4;
    @BindView(R.id.activity_launch_guide_view_oval3)
    public View mViewOval3;
    @BindView(R.id.activity_launch_guide_view_oval2)
    public View mViewOval2;
    @BindView(R.id.activity_launch_guide_view_oval1)
    public View mViewOval1;
    @BindView(R.id.activity_launch_guide_vp_guide)
    public ViewPager mVpGuide;
    /**
     * Filled by the pager adapter's constructor with pages 0 to 3; the adapter's count and items
     * come straight from this list.
     */
    private List<LaunchGuideFragment> mFragments = new ArrayList<>();
    /**
     * Index of the selected page, changed only in onPageSelected; it starts at 0 to match the
     * pager's initial page.
     */
    private int mCurrentItem = 0;

    /**
     * Gives the dot for mCurrentItem bg_fffdd000_oval and the other three bg_ffd8d8d8_oval; an
     * index outside 0 to 3 leaves every dot as it was.
     */
    private void cutCircleDot() {
        switch (mCurrentItem) {
            case 0:
                mViewOval1.setBackgroundResource(R.drawable.bg_fffdd000_oval);
                mViewOval2.setBackgroundResource(R.drawable.bg_ffd8d8d8_oval);
                mViewOval3.setBackgroundResource(R.drawable.bg_ffd8d8d8_oval);
                mViewOval4.setBackgroundResource(R.drawable.bg_ffd8d8d8_oval);
                break;
            case 1:
                mViewOval1.setBackgroundResource(R.drawable.bg_ffd8d8d8_oval);
                mViewOval2.setBackgroundResource(R.drawable.bg_fffdd000_oval);
                mViewOval3.setBackgroundResource(R.drawable.bg_ffd8d8d8_oval);
                mViewOval4.setBackgroundResource(R.drawable.bg_ffd8d8d8_oval);
                break;
            case 2:
                mViewOval1.setBackgroundResource(R.drawable.bg_ffd8d8d8_oval);
                mViewOval2.setBackgroundResource(R.drawable.bg_ffd8d8d8_oval);
                mViewOval3.setBackgroundResource(R.drawable.bg_fffdd000_oval);
                mViewOval4.setBackgroundResource(R.drawable.bg_ffd8d8d8_oval);
                break;
            case 3:
                mViewOval1.setBackgroundResource(R.drawable.bg_ffd8d8d8_oval);
                mViewOval2.setBackgroundResource(R.drawable.bg_ffd8d8d8_oval);
                mViewOval3.setBackgroundResource(R.drawable.bg_ffd8d8d8_oval);
                mViewOval4.setBackgroundResource(R.drawable.bg_fffdd000_oval);
                break;
        }
    }

    private void initView() {
        LaunchGuidePagerAdapter mPagerAdapter = new LaunchGuidePagerAdapter(getSupportFragmentManager());
        mVpGuide.setAdapter(mPagerAdapter);
    }

    private void setClickListener() {
        mTvStartExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPage();
            }
        });
    }

    private void setTouchListener() {

        mVpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mCurrentItem = i;
                cutCircleDot();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // onTouch returns false, so the ViewPager still receives each event and keeps paging
        // normally; this listener only observes the gesture.
        mVpGuide.setOnTouchListener(new View.OnTouchListener() {
            // Finger x positions of the latest down and up events, kept between calls in the
            // listener instance.
            float startX;
            float endX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        WindowManager windowManager = (WindowManager)
                                getApplicationContext().getSystemService(Context.WINDOW_SERVICE); //屏幕宽度
                        Point point = new Point();
                        windowManager.getDefaultDisplay().getSize(point);     //宽度值为点的x坐标
                        // Width in pixels of the display area reported by getSize.
                        int screenWidth = point.x;
                        //当前页为最后一页，且手指向左划屏幕距离超过四分之一屏宽时，启动下一页面
                        if (mCurrentItem == 3) {
                            // startX - endX is positive for a leftward swipe. With a 1080 px wide
                            // screen the threshold is 1080 / 4 = 270, so moving from x 900 to 600
                            // (300 px) opens the next screen while a 200 px swipe does not.
                            if (startX - endX >= (screenWidth / 4))
                                startPage();
                        }

                        break;
                }
                return false;
            }
        });
    }

    public static void showActivity(AppCompatActivity context) {
        Intent intent = new Intent(context, LaunchGuideActivity.class);
        context.startActivity(intent);
    }

    /**
     * Chooses the destination from the login state at the moment of the call.
     */
    private void startPage() {
        if(UserService.getInstance().isLoggedIn()){
            startActivity(new Intent(this, MainActivity.class));
        }else{
            LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(WelcomeActivity.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_guide);
        // Binding must follow setContentView because ButterKnife resolves the @BindView fields
        // from the inflated views; the returned Unbinder goes into the inherited unbinder field.
        unbinder = ButterKnife.bind(this);
        // The adapter and both listeners use the bound views, so these three calls rely on the
        // binding above.
        initView();
        setClickListener();
        setTouchListener();
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * Inner (non-static) class so that it can fill and read the activity's mFragments list.
     */
    public class LaunchGuidePagerAdapter extends FragmentPagerAdapter {

        /**
         * Each construction appends four new fragments, pages 0 to 3, to mFragments; initView
         * creates one adapter per onCreate.
         */
        public LaunchGuidePagerAdapter(FragmentManager fm) {
            super(fm);
            for (int i = 0; i < 4; i++) {
                mFragments.add(LaunchGuideFragment.newInstance(i));
            }
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

    }

}
