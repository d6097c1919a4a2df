/*
 * Binds the activity's mTitleView field to the TitleView with id titleView and clears it again on
 * unbind.
 */
package io.zaltevia.valmeto.club.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class PlayHistoryActivity_ViewBinding implements Unbinder {
  private PlayHistoryActivity target;

  @UiThread
  public PlayHistoryActivity_ViewBinding(PlayHistoryActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayHistoryActivity_ViewBinding(PlayHistoryActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayHistoryActivity target = this.target;
    // Target is nulled on the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
  }
}
