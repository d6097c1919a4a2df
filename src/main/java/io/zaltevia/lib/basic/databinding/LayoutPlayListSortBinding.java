/*
 * Typed view holder for the play list's sort control. inflate creates the three views from
 * R.layout.layout_play_list_sort, and bind wraps an already inflated view; both return the
 * concrete subclass chosen for this layout. The short overloads fill in DataBindingUtil's default
 * component and forward to the deprecated ones, which call into ViewDataBinding.
 */
package io.zaltevia.lib.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.zaltevia.lib.basic.R;

/**
 * Binding for R.layout.layout_play_list_sort. It has no variables and only exposes its views.
 */
public abstract class LayoutPlayListSortBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivSort;

  @NonNull
  public final LinearLayout llSortRoot;

  @NonNull
  public final AppCompatTextView tvSort;

  /**
   * Views arrive in alphabetical order of their field names; the Impl passes them from fixed slots
   * of its bindings array.
   */
  public LayoutPlayListSortBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivSort, LinearLayout llSortRoot, AppCompatTextView tvSort) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSort = ivSort;
    this.llSortRoot = llSortRoot;
    this.tvSort = tvSort;
  }

  @NonNull
  public static LayoutPlayListSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil holds, null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPlayListSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root's layout parameters are not
    // resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutPlayListSortBinding bind(@NonNull View view) {
    // Works on a view already inflated from this layout, instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPlayListSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether inflateInternal adds the inflated views to root.
    return ViewDataBinding.<LayoutPlayListSortBinding>inflateInternal(inflater, R.layout.layout_play_list_sort, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutPlayListSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutPlayListSortBinding>inflateInternal(inflater, R.layout.layout_play_list_sort, null, false, component);
  }

  @Deprecated
  public static LayoutPlayListSortBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast needed because the inherited bind returns ViewDataBinding.
    return (LayoutPlayListSortBinding)bind(component, view, R.layout.layout_play_list_sort);
  }
}
