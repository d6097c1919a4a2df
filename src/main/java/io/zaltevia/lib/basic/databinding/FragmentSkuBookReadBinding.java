/*
 * Holds typed references to four views of the fragment_sku_book_read layout: a LinearLayoutCompat
 * and three AppCompatTextViews. The static factories either bind to a view already inflated from
 * that layout or inflate a new one. Both routes go through ViewDataBinding with the
 * fragment_sku_book_read layout id, and the result is cast to this type. Overloads without a
 * component argument use DataBindingUtil.getDefaultComponent(). All four fields are final and set
 * only by the constructor.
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

public abstract class FragmentSkuBookReadBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat viewSkuFilterLlRead;

  @NonNull
  public final AppCompatTextView viewSkuFilterTvNoLimit;

  @NonNull
  public final AppCompatTextView viewSkuFilterTvReaded;

  @NonNull
  public final AppCompatTextView viewSkuFilterTvUnread;

  /**
   * _localFieldCount goes to ViewDataBinding as given. The four views are stored in the fields of
   * the same names.
   */
  public FragmentSkuBookReadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat viewSkuFilterLlRead, AppCompatTextView viewSkuFilterTvNoLimit,
      AppCompatTextView viewSkuFilterTvReaded, AppCompatTextView viewSkuFilterTvUnread) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewSkuFilterLlRead = viewSkuFilterLlRead;
    this.viewSkuFilterTvNoLimit = viewSkuFilterTvNoLimit;
    this.viewSkuFilterTvReaded = viewSkuFilterTvReaded;
    this.viewSkuFilterTvUnread = viewSkuFilterTvUnread;
  }

  public static FragmentSkuBookReadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSkuBookReadBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only on a view inflated from fragment_sku_book_read, because the layout id selects
    // which binding is built before the cast.
    return (FragmentSkuBookReadBinding)bind(component, view, R.layout.fragment_sku_book_read);
  }

  @NonNull
  public static FragmentSkuBookReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSkuBookReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root. With false, root only
    // provides layout params.
    return (FragmentSkuBookReadBinding)inflateInternal(inflater, R.layout.fragment_sku_book_read, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSkuBookReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSkuBookReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to passing a null root and false, so the returned view has no parent until the
    // caller adds it.
    return (FragmentSkuBookReadBinding)inflateInternal(inflater, R.layout.fragment_sku_book_read, null, false, component);
  }
}
