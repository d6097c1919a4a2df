/*
 * Fills RegionListAdapter.ViewHolder's sectionTitle and regionName from an item_region row through
 * required lookups by the section_title and name ids. reset clears both fields, so the holder no
 * longer holds the views.
 */
package io.zaltevia.valmeto.adapter;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class RegionListAdapter$ViewHolder$$ViewInjector<T extends RegionListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.sectionTitle = finder.castView((View) finder.findRequiredView(source, R.id.section_title, "field 'sectionTitle'"), R.id.section_title, "field 'sectionTitle'");
    target.regionName = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'regionName'"), R.id.name, "field 'regionName'");
  }

  @Override public void reset(T target) {
    target.sectionTitle = null;
    target.regionName = null;
  }
}
