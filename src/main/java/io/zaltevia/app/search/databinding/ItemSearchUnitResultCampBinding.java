/*
 * Holds typed references to the five views of the item_search_unit_result_camp layout: a cover
 * image, three text views and a Space. Callers get these references without looking each view up
 * by id. The static bind wraps a view that is already inflated, and the inflate overloads create
 * the view from the layout. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one. That overload
 * does the work through ViewDataBinding and casts the result to this type.
 */
package io.zaltevia.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.search.R;

public abstract class ItemSearchUnitResultCampBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatTextView tvCampName;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTag;

  @NonNull
  public final Space viewHiddenSpace;

  /**
   * Called by the concrete subclass with the views it has already located; _localFieldCount is how
   * many observable fields the base class tracks for change notifications.
   */
  public ItemSearchUnitResultCampBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivCover, AppCompatTextView tvCampName,
      AppCompatTextView tvSubTitle, AppCompatTextView tvTag, Space viewHiddenSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.tvCampName = tvCampName;
    this.tvSubTitle = tvSubTitle;
    this.tvTag = tvTag;
    this.viewHiddenSpace = viewHiddenSpace;
  }

  public static ItemSearchUnitResultCampBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchUnitResultCampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchUnitResultCampBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the data binding library which generated binding to build for the view,
    // which is why the cast to this type holds.
    return (ItemSearchUnitResultCampBinding)bind(component, view, R.layout.item_search_unit_result_camp);
  }

  @Deprecated
  @NonNull
  public static ItemSearchUnitResultCampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemSearchUnitResultCampBinding)inflateInternal(inflater, R.layout.item_search_unit_result_camp, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchUnitResultCampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchUnitResultCampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the inflated root is not attached, and layout params that would come from
    // a parent are not applied.
    return (ItemSearchUnitResultCampBinding)inflateInternal(inflater, R.layout.item_search_unit_result_camp, null, false, component);
  }
}
