/*
 * Holds typed handles to three views of R.layout.activity_my_address: a RecyclerView, an EmptyView
 * and a TitleView. No bindable variables are declared, so the binding only exposes views.
 * Instances come from the inflate overloads, which inflate the layout through ViewDataBinding, or
 * from bind, which attaches to an existing view. In both cases the concrete subclass is built and
 * passes the views to the constructor.
 */
package io.zaltevia.lib.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.widget.EmptyView;

public abstract class ActivityMyAddressBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contentContainer;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TitleView titleView;

  /**
   * The three views are stored unchanged. _localFieldCount goes to ViewDataBinding, which uses it
   * for observable-field tracking.
   */
  public ActivityMyAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView contentContainer, EmptyView emptyView, TitleView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.emptyView = emptyView;
    this.titleView = titleView;
  }

  /**
   * This resolves to the four-argument overload with the default component, which inflates
   * activity_my_address under root.
   */
  @NonNull
  public static ActivityMyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyAddressBinding>inflateInternal(inflater, R.layout.activity_my_address, root, attachToRoot, component);
  }

  /**
   * This inflates with no parent and no attachment, leaving the root view detached.
   */
  @NonNull
  public static ActivityMyAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyAddressBinding>inflateInternal(inflater, R.layout.activity_my_address, null, false, component);
  }

  public static ActivityMyAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the view was inflated from activity_my_address.
   */
  @Deprecated
  public static ActivityMyAddressBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMyAddressBinding)bind(component, view, R.layout.activity_my_address);
  }
}
