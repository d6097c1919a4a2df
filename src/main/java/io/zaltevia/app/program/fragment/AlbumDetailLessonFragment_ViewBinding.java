/*
 * Binds four view fields of AlbumDetailLessonFragment to views found by id under the given root
 * view, and sets them back to null on unbind. The object serves one bind and one unbind.
 */
package io.zaltevia.app.program.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.program.R;
import io.zaltevia.baselibrary.view.scrollview.ReboundScrollView;

public class AlbumDetailLessonFragment_ViewBinding implements Unbinder {
  private AlbumDetailLessonFragment target;

  @UiThread
  public AlbumDetailLessonFragment_ViewBinding(AlbumDetailLessonFragment target, View source) {
    this.target = target;

    // Each lookup is a required one, so a missing id or a wrong view type fails at bind time; the
    // quoted string names the field in that error.
    target.mReboundScrollView = Utils.findRequiredViewAsType(source, R.id.rebound_scrollView, "field 'mReboundScrollView'", ReboundScrollView.class);
    target.mTvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTvHeader'", AppCompatTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumDetailLessonFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call has already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so this binding can be used only once.
    this.target = null;

    target.mReboundScrollView = null;
    target.mTvHeader = null;
    target.mRecyclerView = null;
    target.mTvEmpty = null;
  }
}
