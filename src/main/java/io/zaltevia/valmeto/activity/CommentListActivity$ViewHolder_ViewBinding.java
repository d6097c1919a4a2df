/*
 * Binds the two views of the hot-comments header into a CommentListActivity.ViewHolder and clears
 * them again. The constructor looks each view up by id in the given source view and casts it,
 * failing if either is absent. unbind() is meant to run once.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class CommentListActivity$ViewHolder_ViewBinding implements Unbinder {
  private CommentListActivity.ViewHolder target;

  @UiThread
  public CommentListActivity$ViewHolder_ViewBinding(CommentListActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.hotTitle = Utils.findRequiredViewAsType(source, R.id.hot_title, "field 'hotTitle'", AppCompatTextView.class);
    target.hotListView = Utils.findRequiredViewAsType(source, R.id.hot_listView, "field 'hotListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity.ViewHolder target = this.target;
    // A second unbind() finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotTitle = null;
    target.hotListView = null;
  }
}
