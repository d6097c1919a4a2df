/*
 * Shows a fixed list of image views as the pages of a guide pager. Each page is the view itself,
 * added to the container when instantiated and removed when destroyed. A tap on the last page
 * posts a single shared GuideFinishedEvent on the default EventBus.
 */
package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import io.zaltevia.valmeto.event.GuideFinishedEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GuideViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<AppCompatImageView> imageViews;

    public GuideViewPagerAdapter(List<AppCompatImageView> imageViews2, Context context2) {
        this.imageViews = imageViews2;
        this.context = context2;
    }

    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // The same view objects are reused, so removing one makes it free to be added again when
        // its page is instantiated later.
        viewGroup.removeView(this.imageViews.get(position));
    }

    public int getCount() {
        return this.imageViews.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, so identity is enough to match a view to its page.
        return view == object;
    }

    public Object instantiateItem(ViewGroup viewGroup, final int position) {
        // Each call replaces the click listener, so the last-page check always uses the position
        // being instantiated; with 3 pages, only position 2 posts the event.
        final AppCompatImageView imageView = this.imageViews.get(position);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // tapping the last guide page finishes the guide
                if (position == GuideViewPagerAdapter.this.imageViews.size() - 1) {
                    EventBus.getDefault().post(GuideFinishedEvent.instance);
                }
            }
        });
        viewGroup.addView(imageView);
        return imageView;
    }
}
