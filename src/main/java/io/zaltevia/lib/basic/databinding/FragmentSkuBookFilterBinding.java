/*
 * Holds typed references to the two id-bearing views of the fragment_sku_book_filter layout, a
 * plain View and a SkuFilterView, and provides static factories for the binding. bind attaches to
 * a view already inflated from that layout, and inflate builds a new view tree. Both cast the
 * ViewDataBinding result to this type. The component-free overloads substitute
 * DataBindingUtil.getDefaultComponent().
 */
package io.zaltevia.lib.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.view.SkuFilterView;

public abstract class FragmentSkuBookFilterBinding extends ViewDataBinding {
  @NonNull
  public final View skuFilterLine;

  @NonNull
  public final SkuFilterView skuFilterView;

  /**
   * Both views are stored once in final fields. _localFieldCount passes straight to
   * ViewDataBinding.
   */
  public FragmentSkuBookFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View skuFilterLine, SkuFilterView skuFilterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.skuFilterLine = skuFilterLine;
    this.skuFilterView = skuFilterView;
  }

  public static FragmentSkuBookFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSkuBookFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_sku_book_filter.
    return (FragmentSkuBookFilterBinding)bind(component, view, R.layout.fragment_sku_book_filter);
  }

  @NonNull
  public static FragmentSkuBookFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSkuBookFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The new tree is added to root only when attachToRoot is true. Otherwise root only supplies
    // the layout params.
    return (FragmentSkuBookFilterBinding)inflateInternal(inflater, R.layout.fragment_sku_book_filter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSkuBookFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSkuBookFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is detached and has no parent layout params.
    return (FragmentSkuBookFilterBinding)inflateInternal(inflater, R.layout.fragment_sku_book_filter, null, false, component);
  }
}
