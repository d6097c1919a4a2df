/*
 * Binds and clears the three view fields of ThemeBookListActivity. The constructor looks each view
 * up by id under a root view and assigns it. unbind sets them to null and can succeed only once.
 */
package io.zaltevia.valmeto.book;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class ThemeBookListActivity_ViewBinding implements Unbinder {
  private ThemeBookListActivity target;

  @UiThread
  public ThemeBookListActivity_ViewBinding(ThemeBookListActivity target) {
    // Uses the window's decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeBookListActivity_ViewBinding(ThemeBookListActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has another
    // type, naming the field in the message.
    target.rv_recycler_view = Utils.findRequiredViewAsType(source, R.id.activity_theme_book_list_rv_recycler_view, "field 'rv_recycler_view'", RecyclerView.class);
    target.pcfl_refresh = Utils.findRequiredViewAsType(source, R.id.activity_theme_book_list_pcfl_refresh, "field 'pcfl_refresh'", PtrClassicFrameLayout.class);
    target.tv_title_view = Utils.findRequiredViewAsType(source, R.id.activity_theme_book_list_tv_title_view, "field 'tv_title_view'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeBookListActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_recycler_view = null;
    target.pcfl_refresh = null;
    target.tv_title_view = null;
  }
}
