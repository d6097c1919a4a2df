/*
 * Fills CircleListActivity's two view fields by id lookup in a root view, which defaults to the
 * activity window's decor view so the whole layout is searched. unbind() nulls both fields and the
 * stored target. A second call throws IllegalStateException because the target is already null, so
 * unbind can be used only once.
 */
package io.zaltevia.valmeto.find.note.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class CircleListActivity_ViewBinding implements Unbinder {
  private CircleListActivity target;

  @UiThread
  public CircleListActivity_ViewBinding(CircleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleListActivity_ViewBinding(CircleListActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the view is missing or has another type, and
    // the message names the field.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mRvCircle = Utils.findRequiredViewAsType(source, R.id.rv_circle, "field 'mRvCircle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRvCircle = null;
  }
}
