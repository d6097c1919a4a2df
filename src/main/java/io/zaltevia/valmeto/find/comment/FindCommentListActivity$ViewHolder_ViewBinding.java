/*
 * Butter Knife binding for the hot-comment header holder. The constructor finds the hot title and
 * hot list inside the source view and stores them on the target. unbind clears both fields and
 * drops the target.
 */
package io.zaltevia.valmeto.find.comment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class FindCommentListActivity$ViewHolder_ViewBinding implements Unbinder {
  private FindCommentListActivity.ViewHolder target;

  @UiThread
  public FindCommentListActivity$ViewHolder_ViewBinding(FindCommentListActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.hotTitle = Utils.findRequiredViewAsType(source, R.id.hot_title, "field 'hotTitle'", AppCompatTextView.class);
    target.hotListView = Utils.findRequiredViewAsType(source, R.id.hot_listView, "field 'hotListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCommentListActivity.ViewHolder target = this.target;
    // A second unbind call fails here because the first call already set the target reference to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotTitle = null;
    target.hotListView = null;
  }
}
