/*
 * Binds SensorPopActivity's dot row, pager and pager container to their layout ids, and routes
 * clicks on the close view to onClickClose. The fields must be injected before the activity uses
 * them. reset clears only the three stored views.
 */
package io.zaltevia.valmeto.sensorpop.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class SensorPopActivity$$ViewInjector<T extends SensorPopActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_sensor_pop_ll_dots, "field 'mLlDots'");
    target.mLlDots = finder.castView(view, R.id.activity_sensor_pop_ll_dots, "field 'mLlDots'");
    view = finder.findRequiredView(source, R.id.activity_sensor_pop_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.activity_sensor_pop_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.activity_sensor_pop_rl_vp, "field 'mRlVp'");
    target.mRlVp = finder.castView(view, R.id.activity_sensor_pop_rl_vp, "field 'mRlVp'");
    // The close view is looked up only to attach a listener and is not stored in a field, so reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.activity_sensor_pop_iv_close, "method 'onClickClose'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives during the same frame
    // as one already handled, so a double tap cannot call onClickClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override public void reset(T target) {
    target.mLlDots = null;
    target.mViewPager = null;
    target.mRlVp = null;
  }
}
