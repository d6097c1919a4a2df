/*
 * Shows pictures in a ViewPager it builds itself, with a row of dots over the bottom edge. The
 * setters only store settings; start() builds a new adapter and the dots from them, so later
 * changes take effect on the next start(). Each page's view comes from the image loader, a
 * main-thread handler turns the page on a fixed delay, and attaching and detaching pause and
 * resume that autoplay. Page events reach the dots first, then the one external listener.
 */
package io.zaltevia.baselibrary.view;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.zaltevia.baselibrary.view.banner.listener.OnBannerListener;
import io.zaltevia.baselibrary.view.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged picture banner that turns to the next picture every few seconds, with dots for the
 * pages. Set the loader, the pictures and the listeners, then start().
 */
public class MyBanner extends FrameLayout {

    /** Banner styles: no indicator, or one dot per picture. */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravities. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    /**
     * Milliseconds before the first turn and between turns.
     */
    private static final long DELAY_MILLIS = 3000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    /**
     * Bound to the main looper, so page turns run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mOnBannerListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private int mBannerStyle = CIRCLE_INDICATOR;
    private int mCornerPx;
    /**
     * Whether autoplay is wanted; detaching drops the pending turn without clearing this, so a
     * reattached banner resumes turning.
     */
    private boolean mAutoPlay;

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            // The runnable posts itself after each turn, so one start keeps the banner turning;
            // with fewer than two pictures it neither turns nor reposts, and the chain ends. The
            // index wraps: with three pictures, page 2 turns to page 0.
            if (mImages.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImages.size());
                mHandler.postDelayed(this, DELAY_MILLIS);
            }
        }
    };

    public MyBanner(Context context) {
        this(context, null);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // Padding from setDPPadding insets the pages without clipping them, so neighbouring pages
        // can show in the padded edges.
        mViewPager.setClipToPadding(false);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(mIndicator, indicatorParams);
        // Keeps the dots in step with the page before passing each event to the external listener,
        // when one is set.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public MyBanner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public MyBanner setIndicatorGravity(int gravity) {
        LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
        // LEFT and RIGHT map to START and END, and any other value centres the dots; both side
        // margins become 12 dp whatever the gravity.
        int horizontal = gravity == LEFT ? Gravity.START : gravity == RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        params.gravity = Gravity.BOTTOM | horizontal;
        params.leftMargin = params.rightMargin = dp(12);
        mIndicator.setLayoutParams(params);
        return this;
    }

    /**
     * Insets the pictures by these dp on the left and right, and on the top and bottom.
     */
    public MyBanner setDPPadding(int horizontalDp, int verticalDp) {
        mViewPager.setPadding(dp(horizontalDp), dp(verticalDp), dp(horizontalDp), dp(verticalDp));
        return this;
    }

    public MyBanner setRectCornerPx(int cornerPx) {
        mCornerPx = cornerPx;
        return this;
    }

    public MyBanner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public MyBanner setImages(List<?> images) {
        mImages.clear();
        // Copies the items, so later changes to the caller's list reach the banner only through
        // another setImages.
        mImages.addAll(images);
        return this;
    }

    /**
     * Whether the banner already shows these images, in this order (a rebind then only restarts
     * the autoplay).
     */
    public boolean isNewListSameContent(List<String> images) {
        // Compares element by element with equals; an empty banner never counts as the same, so a
        // first bind always goes through.
        return !mImages.isEmpty() && mImages.equals(new ArrayList<Object>(images));
    }

    public MyBanner setOnBannerListener(OnBannerListener listener) {
        mOnBannerListener = listener;
        return this;
    }

    /**
     * Only one listener is kept; setting another replaces it.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * Shows the pictures set so far from the first one and starts turning them.
     */
    public MyBanner start() {
        // A new adapter makes the pager drop its old pages and show the first picture, which is
        // why the first dot is selected below.
        mViewPager.setAdapter(new BannerAdapter());
        mIndicator.removeAllViews();
        // Dots show only in the circle style with two or more pictures, though a dot view is still
        // made for each picture.
        mIndicator.setVisibility(mBannerStyle == NOT_INDICATOR || mImages.size() < 2 ? GONE : VISIBLE);
        for (int i = 0; i < mImages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            mIndicator.addView(dot, params);
        }
        selectDot(0);
        startAutoPlay();
        return this;
    }

    private void selectDot(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // The selected dot takes the first colour and every other dot the second; a position
            // past the last dot leaves none selected.
            shape.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            mIndicator.getChildAt(i).setBackground(shape);
        }
    }

    public void startAutoPlay() {
        mAutoPlay = true;
        // Removing first keeps only one pending turn, so repeated calls restart the delay rather
        // than turning faster.
        mHandler.removeCallbacks(mTurnPage);
        mHandler.postDelayed(mTurnPage, DELAY_MILLIS);
    }

    public void stopAutoPlay() {
        mAutoPlay = false;
        // Clears the flag too, so a later attach does not resume.
        mHandler.removeCallbacks(mTurnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTurnPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoPlay) {
            startAutoPlay();
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // A page's key object is the image view itself, as instantiateItem returns it.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Without a loader the page is a bare image view with nothing loaded into it.
            AppCompatImageView imageView = mImageLoader != null ? mImageLoader.createImageView(getContext())
                    : new AppCompatImageView(getContext());
            // The rounded clip is installed only if a radius was set when the page was made; the
            // outline reads mCornerPx each time it is computed.
            if (mCornerPx > 0) {
                imageView.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mCornerPx);
                    }
                });
                imageView.setClipToOutline(true);
            }
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImages.get(position), imageView);
            }
            // The lambda keeps this page's position, counted from 0, for the banner listener.
            imageView.setOnClickListener(v -> {
                if (mOnBannerListener != null) {
                    mOnBannerListener.OnBannerClick(position);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
