/*
 * Holds typed references to the four text views and the container of the SKU filter layout; the
 * layout has no bindable variables. The static inflate and bind methods pass the layout resource
 * to ViewDataBinding, which builds the concrete binding. The overloads without a component add
 * DataBindingUtil's default component and forward to the deprecated ones.
 */
package io.zaltevia.lib.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.lib.basic.R;

public abstract class ViewSkuFilterBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvHot;

  @NonNull
  public final AppCompatTextView tvMultiple;

  @NonNull
  public final AppCompatTextView tvRead;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * This container is the layout's root view, which is slot 0 in the concrete binding.
   */
  @NonNull
  public final LinearLayoutCompat viewSkuFilterLlFilter;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the views arrive already located in the
   * inflated hierarchy.
   */
  public ViewSkuFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvHot, AppCompatTextView tvMultiple, AppCompatTextView tvRead,
      AppCompatTextView tvTime, LinearLayoutCompat viewSkuFilterLlFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvHot = tvHot;
    this.tvMultiple = tvMultiple;
    this.tvRead = tvRead;
    this.tvTime = tvTime;
    this.viewSkuFilterLlFilter = viewSkuFilterLlFilter;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root. Otherwise root, which may be
   * null, only supplies layout parameters.
   */
  @NonNull
  public static ViewSkuFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() into a
   * container.
   */
  @NonNull
  public static ViewSkuFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ViewSkuFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSkuFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding ViewDataBinding constructs.
    return ViewDataBinding.<ViewSkuFilterBinding>inflateInternal(inflater, R.layout.view_sku_filter, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewSkuFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewSkuFilterBinding>inflateInternal(inflater, R.layout.view_sku_filter, null, false, component);
  }

  @Deprecated
  public static ViewSkuFilterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewSkuFilterBinding)bind(component, view, R.layout.view_sku_filter);
  }
}
