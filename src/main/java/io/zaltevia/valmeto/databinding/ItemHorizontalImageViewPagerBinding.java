/*
 * Gives typed access to the two id-bearing views of item_horizontal_image_view_pager: a ViewPager2
 * and a text view. It also offers static ways to inflate that layout or wrap a view already built
 * from it. All inflate and bind overloads reach ViewDataBinding with
 * R.layout.item_horizontal_image_view_pager. ItemHorizontalImageViewPagerBindingImpl locates both
 * views and hands them to the protected constructor, which stores them in final fields.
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
 * One field for each view with an id in item_horizontal_image_view_pager.
 */
public abstract class ItemHorizontalImageViewPagerBinding extends ViewDataBinding {
  /**
   * Taken from slot 1 of the mapped array in ItemHorizontalImageViewPagerBindingImpl.
   */
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 imagePagerContainer;

  /**
   * Taken from slot 2, the second id in the mapping table.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView imagePagerPagerCounter;

  /**
   * Passes the local field count on to ViewDataBinding before it stores the two views; the
   * subclass gives 0.
   */
  protected ItemHorizontalImageViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.viewpager2.widget.ViewPager2 imagePagerContainer,
      androidx.appcompat.widget.AppCompatTextView imagePagerPagerCounter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePagerContainer = imagePagerContainer;
    this.imagePagerPagerCounter = imagePagerPagerCounter;
  }

  @NonNull
  public static ItemHorizontalImageViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Resolves the component from DataBindingUtil's default, null unless one is set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHorizontalImageViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root provides layout params, and it becomes the parent only when attachToRoot is true.
    return (ItemHorizontalImageViewPagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_horizontal_image_view_pager, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHorizontalImageViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches the overload that inflates with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHorizontalImageViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent the root view has no parent layout params until it is added to a container.
    return (ItemHorizontalImageViewPagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_horizontal_image_view_pager, null, false, component);
  }

  public static ItemHorizontalImageViewPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHorizontalImageViewPagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The library checks the view's layout tag against item_horizontal_image_view_pager and
    // rejects a mismatch.
    return (ItemHorizontalImageViewPagerBinding)bind(component, view, R.layout.item_horizontal_image_view_pager);
  }
}
