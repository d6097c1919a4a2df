/*
 * Finds the four header views of a HeaderViewHolder inside a source view by resource id and
 * assigns them to the holder's fields, then sets them back to null on unbind.
 */
package io.zaltevia.valmeto.contentactivty;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class IdeaListActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the holder; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private IdeaListActivity.HeaderViewHolder target;

  @UiThread
  public IdeaListActivity$HeaderViewHolder_ViewBinding(IdeaListActivity.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, and the quoted field
    // name goes into that error.
    target.tvCarefullyChosen = Utils.findRequiredViewAsType(source, R.id.tv_carefully_chosen, "field 'tvCarefullyChosen'", AppCompatTextView.class);
    target.rvCarefullyChosen = Utils.findRequiredViewAsType(source, R.id.rv_carefully_chosen, "field 'rvCarefullyChosen'", RecyclerView.class);
    target.llAllCarefullyChosen = Utils.findRequiredViewAsType(source, R.id.ll_all_carefully_chosen, "field 'llAllCarefullyChosen'", LinearLayoutCompat.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdeaListActivity.HeaderViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvCarefullyChosen = null;
    target.rvCarefullyChosen = null;
    target.llAllCarefullyChosen = null;
    target.tvTotal = null;
  }
}
