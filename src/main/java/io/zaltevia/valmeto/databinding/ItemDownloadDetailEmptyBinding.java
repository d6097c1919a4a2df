/*
 * Wraps the item_download_detail_empty layout, which has no id-bearing views, so the binding keeps
 * only the root that ViewDataBinding already holds. The static inflate overloads create the
 * layout, optionally against a parent, and the bind overloads wrap a view inflated elsewhere. Each
 * one passes R.layout.item_download_detail_empty to ViewDataBinding, and
 * ItemDownloadDetailEmptyBindingImpl creates the concrete instance.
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
 * One field for each view with an id in item_download_detail_empty.
 */
public abstract class ItemDownloadDetailEmptyBinding extends ViewDataBinding {
  /**
   * No view arguments follow the local field count because the layout offers no views to store.
   */
  protected ItemDownloadDetailEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemDownloadDetailEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which is null unless the app sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDownloadDetailEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false the root parent is used only to produce layout params for the
    // inflated view.
    return (ItemDownloadDetailEmptyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_download_detail_empty, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDownloadDetailEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the parentless overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDownloadDetailEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached from any parent, so the caller decides where the returned root goes.
    return (ItemDownloadDetailEmptyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_download_detail_empty, null, false, component);
  }

  public static ItemDownloadDetailEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDownloadDetailEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is compared with the view's tag, so a view from another layout is refused by
    // the library.
    return (ItemDownloadDetailEmptyBinding)bind(component, view, R.layout.item_download_detail_empty);
  }
}
