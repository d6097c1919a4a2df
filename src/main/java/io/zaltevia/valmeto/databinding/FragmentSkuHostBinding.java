/*
 * Gives typed access to the two views with ids in fragment_sku_host, a SkuTabStrip and an androidx
 * ViewPager, and to the inflate and bind entry points for that layout. Each factory ends in
 * ViewDataBinding with R.layout.fragment_sku_host and casts the result to this type. The overloads
 * without a component use DataBindingUtil's default.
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
 * One field for each view with an id in fragment_sku_host.
 */
public abstract class FragmentSkuHostBinding extends ViewDataBinding {
  @NonNull
  public final io.zaltevia.baselibrary.view.SkuTabStrip tabs;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * tabs and viewPager are stored once here, and the implementation supplies them from slots 1 and
   * 2.
   */
  protected FragmentSkuHostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      io.zaltevia.baselibrary.view.SkuTabStrip tabs,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentSkuHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller attaches the
    // returned root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSkuHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentSkuHostBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sku_host, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSkuHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSkuHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is used, so the root gets no parent layout params.
    return (FragmentSkuHostBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sku_host, null, false, component);
  }

  public static FragmentSkuHostBinding bind(@NonNull View view) {
    // view must be the root of a hierarchy inflated from fragment_sku_host.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSkuHostBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSkuHostBinding)bind(component, view, R.layout.fragment_sku_host);
  }
}
