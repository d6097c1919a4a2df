/*
 * Connects HomePageReplyFragment's four view fields to views found by id in the inflated layout,
 * and clears them again on unbind. The constructor looks up each view with a type check, and each
 * binding can be unbound only once.
 */
package io.zaltevia.valmeto.homepage.topic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class HomePageReplyFragment_ViewBinding implements Unbinder {
  private HomePageReplyFragment target;

  @UiThread
  public HomePageReplyFragment_ViewBinding(HomePageReplyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type, naming the field
    // in its message.
    target.mRvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'mRvTopic'", RecyclerView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mNsLoadFail = Utils.findRequiredViewAsType(source, R.id.ns_load_fail, "field 'mNsLoadFail'", NestedScrollView.class);
    target.mNsEmptyView = Utils.findRequiredViewAsType(source, R.id.ns_empty_view, "field 'mNsEmptyView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageReplyFragment target = this.target;
    // A second unbind throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTopic = null;
    target.mLoadFailedView = null;
    target.mNsLoadFail = null;
    target.mNsEmptyView = null;
  }
}
