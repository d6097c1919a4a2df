/*
 * Binds one stamp page's image and name views into a StampImageView holder and routes taps on the
 * surrounding layout to its onClick. The source is the page's inflated view, not an activity.
 * reset clears the two fields but leaves the listener in place.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class StampGroupDetailsActivity$StampImageView$$ViewInjector<T extends StampGroupDetailsActivity.StampImageView> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stamp_image, "field 'image'");
    target.image = finder.castView(view, R.id.stamp_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.stamp_name, "field 'name'");
    target.name = finder.castView(view, R.id.stamp_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.layout_stamp_image, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.image = null;
    target.name = null;
  }
}
