/*
 * Builds a time picker from two ViewPagers turned 90 degrees so that they scroll vertically like
 * wheels, one for hours and one for minutes. Each adapter reports Integer.MAX_VALUE pages and
 * labels page n with n mod 24 or n mod 60, so the wheels seem endless. Five pages share the
 * pager's width, and the page two after the current item is the centre slot that getPickedTime
 * reads. A page change on either wheel sends the combined hour and minute, in milliseconds since
 * midnight, to the listener if one is set.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.zaltevia.valmeto.R;

/**
 * 设置具体时间的滚轮view
 * 分小时和分钟两部分
 */

public class WheelTimeView extends FrameLayout{
    /**
     * Each page takes 1/5 of the pager's width, so five labels show at once and index 2 among them
     * is the centre.
     */
    private static final int DEFAULT_ITEM_COUNT = 5;

    /**
     * Receives hours and minutes as milliseconds; for example 2:30 arrives as 9,000,000.
     */
    public interface TimeListener {
        void onTimePicked(long timeInMillis);
    }

    private ViewPager hourPicker;
    private ViewPager minutePicker;

    private TimeListener timeListener;

    public WheelTimeView(@NonNull Context context) {
        super(context);
        initPickers();
    }

    public WheelTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPickers();
    }

    public WheelTimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPickers();
    }

    private void initPickers() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // With attachToRoot set to true, inflate returns this view, so the lookups below search
        // this view's own children.
        View container = LayoutInflater.from(getContext()).inflate(R.layout.wheel_time_view, this, true);
        hourPicker = (ViewPager) container.findViewById(R.id.hour_picker);
        minutePicker = (ViewPager) container.findViewById(R.id.minute_picker);

        ViewPager.PageTransformer pageTransformer = new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // position is the page's left edge in pager widths; a page at 0.4 covers 0.4 to
                // 0.6, the middle of five, and gets alpha 1, while pages at 0 or 0.8 get 0.2.
                page.setAlpha(1 - Math.abs((position - 0.4f) * 2));
            }
        };

        // 1f / 5 = 0.2 of the pager width per page.
        HourAdapter hourAdapter = new HourAdapter(1f / DEFAULT_ITEM_COUNT);
        hourPicker.setAdapter(hourAdapter);
        hourPicker.setRotation(90);
        hourPicker.setOffscreenPageLimit(2);
        // 10*24*1000-2 = 239998 is the first visible page; the centre page is 240000, and 240000 %
        // 24 = 0. Starting this deep leaves room to scroll backward.
        hourPicker.setCurrentItem(10 * 24 * 1000 - 2); // centre item shows 0
        hourPicker.setPageTransformer(false, pageTransformer);

        MinuteAdapter minuteAdapter = new MinuteAdapter(1f / DEFAULT_ITEM_COUNT);
        minutePicker.setAdapter(minuteAdapter);
        minutePicker.setRotation(90);
        minutePicker.setOffscreenPageLimit(2);
        // 599998 + 2 = 600000, and 600000 % 60 = 0, so the minute wheel also starts with 0 in the
        // centre.
        minutePicker.setCurrentItem(10 * 60 * 1000 - 2); // centre item shows 0
        minutePicker.setPageTransformer(false, pageTransformer);

        ViewPager.OnPageChangeListener timePickListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The same listener is on both pagers, so either wheel moving reports the time
                // read from both.
                if (timeListener != null) {
                    timeListener.onTimePicked(getPickedTime());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

        minutePicker.addOnPageChangeListener(timePickListener);
        hourPicker.addOnPageChangeListener(timePickListener);
    }

    public void setTimeListener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }

    public long getPickedTime() {
        // The +2 picks the centre page; for example hour item 239999 gives 1 and minute item
        // 600013 gives 15, so 3,600,000 + 900,000 = 4,500,000. The largest result, 23:59, is
        // 86,340,000, which fits in an int before it is widened to long.
        return 1000 * 60 * 60 * ((hourPicker.getCurrentItem() + 2) % 24) +
                1000 * 60 * ((minutePicker.getCurrentItem() + 2) % 60);

    }

    /**
     * Minute wheel: the same as HourAdapter, except that labels wrap at 60.
     */
    private static class MinuteAdapter extends PagerAdapter {
        private final float pageWidth;

        public MinuteAdapter(float pageWidth) {
            this.pageWidth = pageWidth;
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages let the wheel scroll for as long as the user likes from its
            // deep starting item.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView textView = new TextView(container.getContext());
            textView.setTextColor(container.getContext().getResources().getColor(R.color.base_4A4A4A));
            textView.setTag(position);
            textView.setText(String.valueOf(position % 60));
            // Turns the text back by -90 degrees to cancel the pager's 90, so the labels read
            // upright.
            textView.setRotation(-90);
            container.addView(textView);
            textView.setGravity(Gravity.CENTER);
            return textView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null && object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public float getPageWidth(int position) {
            return pageWidth;
        }
    }

    /**
     * Hour wheel: a new TextView for each position, labelled position % 24 and removed again in
     * destroyItem.
     */
    private static class HourAdapter extends PagerAdapter {
        private final float pageWidth;

        public HourAdapter(float pageWidth) {
            this.pageWidth = pageWidth;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView textView = new TextView(container.getContext());
            textView.setTextColor(container.getContext().getResources().getColor(R.color.base_4A4A4A));
            textView.setTag(position);
            textView.setText(String.valueOf(position % 24));
            textView.setRotation(-90);
            container.addView(textView);
            textView.setGravity(Gravity.CENTER);
            return textView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null && object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public float getPageWidth(int position) {
            return pageWidth;
        }
    }
}
