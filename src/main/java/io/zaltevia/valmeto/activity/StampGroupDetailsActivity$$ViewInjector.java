/*
 * Binds the stamp group details screen. inject finds the name and description text views, the
 * image pager and the page marker layout by id, casts them into the activity's fields, and hooks
 * the close area to onClickClose through a debounced listener. reset nulls the four fields again.
 * Each lookup is required, so the activity's layout must contain every id before inject runs.
 */
package io.zaltevia.valmeto.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class StampGroupDetailsActivity$$ViewInjector<T extends StampGroupDetailsActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stamp_group_name, "field 'mStampGroupName'");
    target.mStampGroupName = finder.castView(view, R.id.stamp_group_name, "field 'mStampGroupName'");
    view = finder.findRequiredView(source, R.id.stamp_group_description, "field 'mStampGroupDescription'");
    target.mStampGroupDescription = finder.castView(view, R.id.stamp_group_description, "field 'mStampGroupDescription'");
    view = finder.findRequiredView(source, R.id.image_view_paper, "field 'mImageViewPager'");
    target.mImageViewPager = finder.castView(view, R.id.image_view_paper, "field 'mImageViewPager'");
    view = finder.findRequiredView(source, R.id.page_marker_layout, "field 'mPageMarkerLayout'");
    target.mPageMarkerLayout = finder.castView(view, R.id.page_marker_layout, "field 'mPageMarkerLayout'");
    // The close area is bound only as a click target; no field keeps it, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.close_btn_layout, "method 'onClickClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override public void reset(T target) {
    target.mStampGroupName = null;
    target.mStampGroupDescription = null;
    target.mImageViewPager = null;
    target.mPageMarkerLayout = null;
  }
}
