/*
 * Abstract binding for the activity_ebook_read layout that exposes its three views as final
 * fields. The static inflate and bind methods pass the layout id to ViewDataBinding. That lookup
 * reaches DataBinderMapperImpl, which returns ActivityEbookReadBindingImpl, the subclass that
 * finds the views and fills these fields.
 */
package org.geometerplus.zlibrary.ui.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.geometerplus.zlibrary.ui.android.R;

public abstract class ActivityEbookReadBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout activityEbookReadRlShare;

  @NonNull
  public final AppCompatTextView activityEbookReadTvShare;

  @NonNull
  public final AppCompatTextView activityEbookReadTvTime;

  /**
   * The view arguments come from the subclass, which looks them up by id. The fields are set once
   * and never change.
   */
  public ActivityEbookReadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activityEbookReadRlShare, AppCompatTextView activityEbookReadTvShare,
      AppCompatTextView activityEbookReadTvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityEbookReadRlShare = activityEbookReadRlShare;
    this.activityEbookReadTvShare = activityEbookReadTvShare;
    this.activityEbookReadTvTime = activityEbookReadTvTime;
  }

  @NonNull
  public static ActivityEbookReadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component set through DataBindingUtil, which can be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEbookReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated view is not attached; the caller must
    // add binding.getRoot() to a container.
    return ViewDataBinding.<ActivityEbookReadBinding>inflateInternal(inflater, R.layout.activity_ebook_read, null, false, component);
  }

  @NonNull
  public static ActivityEbookReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root as it is inflated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEbookReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEbookReadBinding>inflateInternal(inflater, R.layout.activity_ebook_read, root, attachToRoot, component);
  }

  public static ActivityEbookReadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEbookReadBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolution reaches DataBinderMapperImpl.getDataBinder. A view without a tag, or with a tag
    // other than "layout/activity_ebook_read_0", makes it throw.
    return (ActivityEbookReadBinding)bind(component, view, R.layout.activity_ebook_read);
  }
}
