/*
 * Connects ExtraUserInfoActivity's views and click handlers to its layout. inject looks up each
 * required view by id in source and casts it into the matching target field. It then attaches a
 * debounced click listener to each of the five row layouts, and each listener forwards to the
 * activity's matching onClick method. reset clears the seven view fields but leaves the listeners
 * on the views. inject has to run after the layout is set, because every lookup is required.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class ExtraUserInfoActivity$$ViewInjector<T extends ExtraUserInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if source lacks the id, so a layout
    // missing any of these ids stops injection there. castView then converts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.tv_dob, "field 'tvDob'");
    target.tvDob = finder.castView(view, R.id.tv_dob, "field 'tvDob'");
    view = finder.findRequiredView(source, R.id.tv_occupation, "field 'tvOccupation'");
    target.tvOccupation = finder.castView(view, R.id.tv_occupation, "field 'tvOccupation'");
    view = finder.findRequiredView(source, R.id.tv_marital_status, "field 'tvMaritalStatus'");
    target.tvMaritalStatus = finder.castView(view, R.id.tv_marital_status, "field 'tvMaritalStatus'");
    view = finder.findRequiredView(source, R.id.tv_interest, "field 'tvInterest'");
    target.tvInterest = finder.castView(view, R.id.tv_interest, "field 'tvInterest'");
    view = finder.findRequiredView(source, R.id.gender_layout, "method 'onClickGender'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap opens one dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickGender();
      }
    });
    view = finder.findRequiredView(source, R.id.dob_layout, "method 'onClickDoB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickDoB();
      }
    });
    view = finder.findRequiredView(source, R.id.occupation_layout, "method 'onClickOccupation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickOccupation();
      }
    });
    view = finder.findRequiredView(source, R.id.marital_status_layout, "method 'onClickMaritalStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickMaritalStatus();
      }
    });
    view = finder.findRequiredView(source, R.id.interest_layout, "method 'onClickInterest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickInterest();
      }
    });
  }

  /**
   * Only the seven field references are nulled; the click listeners set in inject stay attached to
   * their views.
   */
  @Override public void reset(T target) {
    target.titleView = null;
    target.avatar = null;
    target.tvGender = null;
    target.tvDob = null;
    target.tvOccupation = null;
    target.tvMaritalStatus = null;
    target.tvInterest = null;
  }
}
