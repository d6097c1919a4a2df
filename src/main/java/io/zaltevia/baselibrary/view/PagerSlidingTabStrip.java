package io.zaltevia.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

/**
 * The tab strip above the app's view pagers: SkuTabStrip's tabs, with the selected tab's title
 * drawn larger by the zoom ratio (0 keeps every tab the same size), and a picture in place of the
 * title where the pager's adapter has an icon for the tab.
 */
public class PagerSlidingTabStrip extends SkuTabStrip {

    /**
     * A pager adapter that has an icon for its tabs; a null URL leaves the tab with its title.
     */
    public interface TabIconUrlProvider {
        String getPageIconUrl(int position);
    }

    private float mZoomRatio;
    private ViewPager mPager;

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setmZoomRatio(float zoomRatio) {
        mZoomRatio = zoomRatio;
    }

    @Override
    public void attachToViewPager(ViewPager pager) {
        mPager = pager;
        super.attachToViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                zoomSelected(position);
            }
        });
        zoomSelected(pager.getCurrentItem());
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mPager == null || !(mPager.getAdapter() instanceof TabIconUrlProvider)) {
            return;
        }
        TabIconUrlProvider provider = (TabIconUrlProvider) mPager.getAdapter();
        for (int i = 0; getTabView(i) != null; i++) {
            String iconUrl = provider.getPageIconUrl(i);
            if (!TextUtils.isEmpty(iconUrl)) {
                TabView tab = getTabView(i);
                AppCompatImageView icon = new AppCompatImageView(getContext());
                Glide.with(icon).load(iconUrl).into(icon);
                tab.text.setVisibility(View.GONE);
                tab.addView(icon, new TabView.LayoutParams(TabView.LayoutParams.WRAP_CONTENT,
                        TabView.LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        zoomSelected(position);
    }

    private void zoomSelected(int position) {
        for (int i = 0; ; i++) {
            TabView tab = getTabView(i);
            if (tab == null) {
                return;
            }
            float scale = i == position ? 1f + mZoomRatio : 1f;
            tab.text.setScaleX(scale);
            tab.text.setScaleY(scale);
        }
    }
}
