/*
 * Wraps the include_order_result_camp layout, which has no id-bearing views, so the class holds no
 * view fields and only exposes the root through ViewDataBinding. The inflate overloads create the
 * layout, with or without a parent, and the bind overloads wrap an existing view. All of them pass
 * R.layout.include_order_result_camp to ViewDataBinding, and IncludeOrderResultCampBindingImpl
 * builds the instance.
 */
package io.zaltevia.valmeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.valmeto.R;

/**
 * One field for each view with an id in include_order_result_camp.
 */
public abstract class IncludeOrderResultCampBinding extends ViewDataBinding {
  /**
   * Passes only the component, root and local field count, since the layout offers no views to
   * store here.
   */
  protected IncludeOrderResultCampBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static IncludeOrderResultCampBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which stays null unless the app sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderResultCampBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The root parent is used for layout params and, only when attachToRoot is true, as the parent
    // the view is added to.
    return (IncludeOrderResultCampBinding) ViewDataBinding.inflateInternal(inflater, R.layout.include_order_result_camp, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeOrderResultCampBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the overload it reaches inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderResultCampBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes null as parent and false for attaching, so the caller must add the returned root to a
    // container.
    return (IncludeOrderResultCampBinding) ViewDataBinding.inflateInternal(inflater, R.layout.include_order_result_camp, null, false, component);
  }

  public static IncludeOrderResultCampBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOrderResultCampBinding bind(@NonNull View view, @Nullable Object component) {
    // The library checks that the view's tag names include_order_result_camp before it creates the
    // binding.
    return (IncludeOrderResultCampBinding)bind(component, view, R.layout.include_order_result_camp);
  }
}
