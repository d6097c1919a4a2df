/*
 * Shows an hour wheel and a minute wheel, each a ViewPager rotated 90 degrees so it scrolls
 * vertically, with five rows visible and a near-endless page count whose labels wrap by modulo.
 * The middle of the five rows is the picked value, which is why the starting items and
 * getPickedTime both add 2. One page-change listener is shared by both wheels and, when either
 * selects a new page, reports the combined time of day in milliseconds to the TimeListener.
 */
package io.zaltevia.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.zaltevia.baselibrary.R;

/**
 * 时间滚轮选择器，选择小时和分钟
 */

public class WheelTimeView extends FrameLayout {
    private ViewPager mHourPicker;
    private ViewPager mMinutePicker;
    /**
     * Each page gets 1/5 of the pager's width, so the picked middle row sits two places after the
     * current item.
     */
    private static final int PAGE_SIZE_OF_ONE_SCREEN = 5;

    public WheelTimeView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.wheel_time_view, this, true);
        mHourPicker = v.findViewById(R.id.hour_picker);
        mMinutePicker = v.findViewById(R.id.minute_picker);
        ViewPager.PageTransformer transformer = new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float target) {
                // Fades rows by distance from the middle: the position is the page's offset in
                // pager widths, so the five visible rows at 0, 0.2, 0.4, 0.6 and 0.8 get alpha
                // 0.2, 0.6, 1, 0.6 and 0.2.
                page.setAlpha(1f-Math.abs((target-0.4f))*2f);

            }
        };

        HourAdapter hourAdapter = new HourAdapter(1 / (float) PAGE_SIZE_OF_ONE_SCREEN);
        mHourPicker.setAdapter(hourAdapter);
        // Rotation turns horizontal paging into a vertical wheel; each label is rotated back by
        // -90 in the adapter so it stays upright.
        mHourPicker.setRotation(90);
        mHourPicker.setOffscreenPageLimit(2);
        // 中间一行（当前项 + 2）初始显示 0
        mHourPicker.setCurrentItem(239998);
        mHourPicker.setPageTransformer(false, transformer);

        MinuteAdapter minuteAdapter = new MinuteAdapter(1 / (float) PAGE_SIZE_OF_ONE_SCREEN);
        mMinutePicker.setAdapter(minuteAdapter);
        mMinutePicker.setRotation(90);
        mMinutePicker.setOffscreenPageLimit(2);
        // Same rule for minutes: 599998 + 2 = 600000, a multiple of 60, so the middle row starts
        // at 0.
        mMinutePicker.setCurrentItem(599998);
        mMinutePicker.setPageTransformer(false, transformer);

        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires for either wheel but reads both, so each report combines the current hour
                // and minute.
                if (mListener != null) {
                    mListener.timeChanged(getPickedTime());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        mMinutePicker.addOnPageChangeListener(listener);
        mHourPicker.addOnPageChangeListener(listener);
    }

    /**
     * Milliseconds since midnight for the middle rows: with the hour item at 240005 and the minute
     * item at 600013, 240007 % 24 = 7 hours = 25,200,000 ms plus 600015 % 60 = 15 minutes =
     * 900,000 ms, giving 26,100,000.
     */
    public long getPickedTime() {
        // The minute term stays within int range, at most 59 × 60,000 = 3,540,000, while the hour
        // term is computed in long.
        return 1000l * 60l * 60l * ((mHourPicker.getCurrentItem() + 2) % 24) + 1000 * 60 * ((mMinutePicker.getCurrentItem() + 2) % 60);
    }

    public static class HourAdapter extends PagerAdapter {
        private final float mPageWidth;

        public HourAdapter(float pageWidth) {
            mPageWidth = pageWidth;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null && (object instanceof View)) {
                container.removeView((View) object);
            }
        }

        @Override
        public float getPageWidth(int position) {
            return mPageWidth;
        }

        @Override
        public int getCount() {
            // An effectively endless count lets the wheel scroll far both ways while labels wrap
            // with position % 24.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView v = new AppCompatTextView(container.getContext());
            v.setTextColor(container.getContext().getResources().getColor(R.color.color_4A4A4A));
            v.setTag(position);
            v.setText(String.valueOf(position % 24));
            v.setRotation(-90);
            container.addView(v);
            v.setGravity(Gravity.CENTER);
            return v;
        }
    }

    public static class MinuteAdapter extends PagerAdapter {
        private final float mPageWidth;

        public MinuteAdapter(float pageWidth) {
            mPageWidth = pageWidth;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null && (object instanceof View)) {
                container.removeView((View) object);
            }
        }

        @Override
        public float getPageWidth(int position) {
            return mPageWidth;
        }

        @Override
        public int getCount() {
            // Same endless count as the hour wheel, with labels wrapping at 60 instead.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView v = new AppCompatTextView(container.getContext());
            v.setTextColor(container.getContext().getResources().getColor(R.color.color_4A4A4A));
            v.setTag(position);
            v.setText(String.valueOf(position % 60));
            v.setRotation(-90);
            container.addView(v);
            v.setGravity(Gravity.CENTER);
            return v;
        }
    }

    public void setTimeListener(TimeListener listener) {
        mListener = listener;
    }

    /**
     * Null until setTimeListener is called, and page changes are not reported while it stays null.
     */
    private TimeListener mListener;

    public interface TimeListener {
        void timeChanged(long time);
    }

    public WheelTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelTimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

}
