/*
 * Binds the views of one stamp-group row into a StampGroupAdapter.ViewHolder, and clears those
 * bindings again on reset. inject looks up each required view by id, casts it to the field's type
 * and stores it on the target. For the mini sheet and the reward-info wrapper, it also attaches a
 * debouncing click listener that forwards to the holder's handler. reset nulls the same eight
 * fields so the holder stops referencing the row's views.
 */
package io.zaltevia.valmeto.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class StampGroupAdapter$ViewHolder$$ViewInjector<T extends StampGroupAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each view is found with findRequiredView, so a layout missing any of these ids fails here. The
   * quoted text names the field, and where one is bound, the method, in that failure's message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stamp_group_name, "field 'stampGroupName'");
    target.stampGroupName = finder.castView(view, R.id.stamp_group_name, "field 'stampGroupName'");
    view = finder.findRequiredView(source, R.id.collected_count, "field 'collectedCount'");
    target.collectedCount = finder.castView(view, R.id.collected_count, "field 'collectedCount'");
    view = finder.findRequiredView(source, R.id.total_count, "field 'totalCount'");
    target.totalCount = finder.castView(view, R.id.total_count, "field 'totalCount'");
    view = finder.findRequiredView(source, R.id.fully_collected_layout, "field 'fullyCollectedLayout'");
    target.fullyCollectedLayout = finder.castView(view, R.id.fully_collected_layout, "field 'fullyCollectedLayout'");
    // This view serves as both a field and a click target, so the lookup's description names both.
    // The listener is attached to the same view object that was just cast and stored.
    view = finder.findRequiredView(source, R.id.mini_sheet, "field 'miniSheet' and method 'onClickMiniSheet'");
    target.miniSheet = finder.castView(view, R.id.mini_sheet, "field 'miniSheet'");
    // DebouncingOnClickListener drops rapid repeat taps, so onClickMiniSheet is not run several
    // times for one burst of clicks.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickMiniSheet();
        }
      });
    view = finder.findRequiredView(source, R.id.reward_info_wrapper, "field 'rewardInfoWrapper' and method 'onClickRewardInfo'");
    target.rewardInfoWrapper = finder.castView(view, R.id.reward_info_wrapper, "field 'rewardInfoWrapper'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickRewardInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.reward_points, "field 'rewardPoints'");
    target.rewardPoints = finder.castView(view, R.id.reward_points, "field 'rewardPoints'");
    view = finder.findRequiredView(source, R.id.stamp_list_view, "field 'stampListView'");
    target.stampListView = finder.castView(view, R.id.stamp_list_view, "field 'stampListView'");
  }

  /**
   * Clears exactly the fields that inject set. The listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.stampGroupName = null;
    target.collectedCount = null;
    target.totalCount = null;
    target.fullyCollectedLayout = null;
    target.miniSheet = null;
    target.rewardInfoWrapper = null;
    target.rewardPoints = null;
    target.stampListView = null;
  }
}
