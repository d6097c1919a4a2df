/*
 * Fills StampAdapter.ViewHolder's stampImage and newStampMarker from an item_stamp row, and reset
 * clears both. newStampMarker is declared as a plain View, so it is assigned without the cast that
 * stampImage goes through.
 */
package io.zaltevia.valmeto.adapter;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class StampAdapter$ViewHolder$$ViewInjector<T extends StampAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.stampImage = finder.castView((View) finder.findRequiredView(source, R.id.stamp_image, "field 'stampImage'"), R.id.stamp_image, "field 'stampImage'");
    target.newStampMarker = (View) finder.findRequiredView(source, R.id.new_stamp_marker, "field 'newStampMarker'");
  }

  @Override public void reset(T target) {
    target.stampImage = null;
    target.newStampMarker = null;
  }
}
