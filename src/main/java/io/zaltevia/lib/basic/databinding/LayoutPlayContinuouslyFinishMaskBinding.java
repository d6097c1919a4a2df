/*
 * Holds typed references to the eleven views of the layout_play_continuously_finish_mask layout,
 * including a CircleProgressBar from the base library, and declares no bindable variables. The
 * static factories inflate that layout or attach to a view already inflated from it; the two
 * non-deprecated inflate overloads and bind supply DataBindingUtil's default component and forward
 * to the deprecated overloads. Those overloads pass R.layout.layout_play_continuously_finish_mask
 * to ViewDataBinding.inflateInternal or bind, and the subclass resolves the views and passes them
 * into the constructor.
 */
package io.zaltevia.lib.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.baselibrary.view.progressbar.CircleProgressBar;
import io.zaltevia.lib.basic.R;

public abstract class LayoutPlayContinuouslyFinishMaskBinding extends ViewDataBinding {
  /**
   * Root of the layout; the subclass fills it from slot 0 of its binding array.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final FrameLayout flNextMediaName;

  @NonNull
  public final AppCompatImageView ivAutoPlay;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivReplay;

  /**
   * A CircleProgressBar rather than an AppCompat widget, so the view with this id in the layout
   * must be of that type for the cast in the subclass to succeed.
   */
  @NonNull
  public final CircleProgressBar pbAutoPlay;

  @NonNull
  public final AppCompatTextView tvAutoPlayCountDown;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvMediaName;

  @NonNull
  public final AppCompatTextView tvNextMediaName;

  @NonNull
  public final AppCompatTextView tvReplay;

  /**
   * Takes the eleven views already resolved from the inflated hierarchy and passes
   * _localFieldCount to ViewDataBinding unchanged.
   */
  public LayoutPlayContinuouslyFinishMaskBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clContainer, FrameLayout flNextMediaName,
      AppCompatImageView ivAutoPlay, AppCompatImageView ivBack, AppCompatImageView ivReplay,
      CircleProgressBar pbAutoPlay, AppCompatTextView tvAutoPlayCountDown,
      AppCompatTextView tvCancel, AppCompatTextView tvMediaName,
      AppCompatTextView tvNextMediaName, AppCompatTextView tvReplay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.flNextMediaName = flNextMediaName;
    this.ivAutoPlay = ivAutoPlay;
    this.ivBack = ivBack;
    this.ivReplay = ivReplay;
    this.pbAutoPlay = pbAutoPlay;
    this.tvAutoPlayCountDown = tvAutoPlayCountDown;
    this.tvCancel = tvCancel;
    this.tvMediaName = tvMediaName;
    this.tvNextMediaName = tvNextMediaName;
    this.tvReplay = tvReplay;
  }

  /**
   * A null root is accepted, in which case attachToRoot has no effect and the layout is returned
   * unattached.
   */
  @NonNull
  public static LayoutPlayContinuouslyFinishMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPlayContinuouslyFinishMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view already inflated from layout_play_continuously_finish_mask, using the
   * default component.
   */
  public static LayoutPlayContinuouslyFinishMaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPlayContinuouslyFinishMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, so this call fixes the layout resource for all of them.
    return ViewDataBinding.<LayoutPlayContinuouslyFinishMaskBinding>inflateInternal(inflater, R.layout.layout_play_continuously_finish_mask, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutPlayContinuouslyFinishMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, leaving the caller to add the returned root to a
    // container.
    return ViewDataBinding.<LayoutPlayContinuouslyFinishMaskBinding>inflateInternal(inflater, R.layout.layout_play_continuously_finish_mask, null, false, component);
  }

  @Deprecated
  public static LayoutPlayContinuouslyFinishMaskBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having come from layout_play_continuously_finish_mask.
    return (LayoutPlayContinuouslyFinishMaskBinding)bind(component, view, R.layout.layout_play_continuously_finish_mask);
  }
}
