/*
 * Holds typed references to the views of the fragment_sku_base layout and offers static factories
 * that create such a binding. Every factory narrows to one of two ViewDataBinding paths: bind for
 * a view already inflated from that layout, or inflateInternal for a new view tree. Each casts the
 * result to this type. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(), so callers pass a component only when they need a custom
 * one. The view fields are final and are set once by the constructor, which a subclass calls after
 * locating each view.
 */
package io.zaltevia.lib.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public abstract class FragmentSkuBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FrameLayout flFilter;

  @NonNull
  public final View flMask;

  @NonNull
  public final FrameLayout flRead;

  @NonNull
  public final LoadFailedView loadFailView;

  @NonNull
  public final PtrClassicFrameLayout ptrFrame;

  @NonNull
  public final ExposureRecycleView rvSkuItem;

  /**
   * _localFieldCount is passed to ViewDataBinding unchanged. Each view argument is stored in the
   * field of the same name and is never reassigned.
   */
  public FragmentSkuBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, EmptyView emptyView, FrameLayout flFilter, View flMask,
      FrameLayout flRead, LoadFailedView loadFailView, PtrClassicFrameLayout ptrFrame,
      ExposureRecycleView rvSkuItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.emptyView = emptyView;
    this.flFilter = flFilter;
    this.flMask = flMask;
    this.flRead = flRead;
    this.loadFailView = loadFailView;
    this.ptrFrame = ptrFrame;
    this.rvSkuItem = rvSkuItem;
  }

  public static FragmentSkuBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSkuBaseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the view, so the cast assumes
    // the view came from fragment_sku_base.
    return (FragmentSkuBaseBinding)bind(component, view, R.layout.fragment_sku_base);
  }

  @NonNull
  public static FragmentSkuBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSkuBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params, and the new tree is added to root only when attachToRoot is
    // true.
    return (FragmentSkuBaseBinding)inflateInternal(inflater, R.layout.fragment_sku_base, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSkuBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSkuBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return (FragmentSkuBaseBinding)inflateInternal(inflater, R.layout.fragment_sku_base, null, false, component);
  }
}
