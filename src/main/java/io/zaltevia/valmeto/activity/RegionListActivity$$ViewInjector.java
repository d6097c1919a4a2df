/*
 * Binds RegionListActivity's list, side bar and side bar tips views to its fields and sends taps
 * on the close button to onClickClose, while reset clears the three fields. inject needs the
 * activity's layout in place, since each lookup is required.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class RegionListActivity$$ViewInjector<T extends io.zaltevia.valmeto.activity.RegionListActivity>  implements Injector<T> {

  @Override public void inject(Finder finder, final T target, Object source) {
    target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");

    target.sideBarView = finder.castView(finder.findRequiredView(source, R.id.side_bar_view, "field 'sideBarView'"), R.id.side_bar_view, "field 'sideBarView'");

    target.sideBarTipsView = finder.castView(finder.findRequiredView(source, R.id.side_bar_tips_view, "field 'sideBarTipsView'"), R.id.side_bar_tips_view, "field 'sideBarTipsView'");

    View view;
    // The close button gets a listener only, with no field.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onClickClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0) {
        target.onClickClose();
      }
    });
  }

  /**
   * The close button's listener stays on its view.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.sideBarView = null;
    target.sideBarTipsView = null;
  }
}
