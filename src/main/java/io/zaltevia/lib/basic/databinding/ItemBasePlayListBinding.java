/*
 * Holds typed references to the eleven views of the item_base_play_list layout. These are a
 * ConstraintLayout, a FrameLayout, three AppCompatImageViews, a ProgressBar, a Space, three
 * AppCompatTextViews and a plain View. The static factories either bind to a view already inflated
 * from this layout or inflate a new one. Each funnels into ViewDataBinding's bind or
 * inflateInternal with the item_base_play_list id and casts the result to this type. Overloads
 * without a component argument substitute DataBindingUtil.getDefaultComponent(). Every field is
 * final and assigned once by the constructor.
 */
package io.zaltevia.lib.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.lib.basic.R;

public abstract class ItemBasePlayListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout downRoot;

  @NonNull
  public final AppCompatImageView ivDown;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final AppCompatTextView tvDownloadProgress;

  @NonNull
  public final AppCompatTextView tvMediaHint;

  @NonNull
  public final AppCompatTextView tvMediaName;

  @NonNull
  public final View viewFoot;

  /**
   * _localFieldCount is forwarded to ViewDataBinding. Each of the eleven views lands in the field
   * of the same name.
   */
  public ItemBasePlayListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, FrameLayout downRoot, AppCompatImageView ivDown,
      AppCompatImageView ivPlay, AppCompatImageView ivSelect, ProgressBar pbLoading, Space spaceLeft,
      AppCompatTextView tvDownloadProgress, AppCompatTextView tvMediaHint,
      AppCompatTextView tvMediaName, View viewFoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.downRoot = downRoot;
    this.ivDown = ivDown;
    this.ivPlay = ivPlay;
    this.ivSelect = ivSelect;
    this.pbLoading = pbLoading;
    this.spaceLeft = spaceLeft;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvMediaHint = tvMediaHint;
    this.tvMediaName = tvMediaName;
    this.viewFoot = viewFoot;
  }

  public static ItemBasePlayListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBasePlayListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from item_base_play_list, because that layout id
    // picks the binding that is created.
    return (ItemBasePlayListBinding)bind(component, view, R.layout.item_base_play_list);
  }

  @NonNull
  public static ItemBasePlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBasePlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When this is used for list rows, root is normally the parent container with attachToRoot
    // false. The parent then supplies layout params, and adding the row is left to the caller.
    return (ItemBasePlayListBinding)inflateInternal(inflater, R.layout.item_base_play_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBasePlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBasePlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching. The returned view lacks parent layout params
    // until it is added somewhere.
    return (ItemBasePlayListBinding)inflateInternal(inflater, R.layout.item_base_play_list, null, false, component);
  }
}
