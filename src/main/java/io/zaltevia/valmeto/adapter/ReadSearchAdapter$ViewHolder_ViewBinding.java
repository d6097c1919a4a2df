/*
 * Binds the six view fields of ReadSearchAdapter.ViewHolder to one search-result row and clears
 * them again on unbind. ButterKnife.bind in the holder's constructor locates this class by its
 * name.
 */
package io.zaltevia.valmeto.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class ReadSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReadSearchAdapter.ViewHolder target;

  @UiThread
  public ReadSearchAdapter$ViewHolder_ViewBinding(ReadSearchAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each id must exist under source with the named view type, otherwise construction throws an
    // error that names the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", AppCompatTextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'summary'", AppCompatTextView.class);
    target.publishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'publishTime'", AppCompatTextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'category'", AppCompatTextView.class);
    target.subCategory = Utils.findRequiredViewAsType(source, R.id.tv_sub_category, "field 'subCategory'", AppCompatTextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'author'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadSearchAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds; target is set to null here, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.summary = null;
    target.publishTime = null;
    target.category = null;
    target.subCategory = null;
    target.author = null;
  }
}
