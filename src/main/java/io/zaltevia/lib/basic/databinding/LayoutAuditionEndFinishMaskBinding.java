/*
 * Holds typed references to the six views of the layout_audition_end_finish_mask layout; it
 * declares no bindable variables, so it only inflates or attaches to that layout and exposes its
 * views. The two-argument and one-argument factories supply DataBindingUtil's default component
 * and forward to the deprecated overloads, which pass R.layout.layout_audition_end_finish_mask to
 * ViewDataBinding.inflateInternal or bind.
 */
package io.zaltevia.lib.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.lib.basic.R;

public abstract class LayoutAuditionEndFinishMaskBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView acIvReplayIcon;

  @NonNull
  public final AppCompatTextView acTvAction;

  @NonNull
  public final AppCompatTextView acTvHintText;

  @NonNull
  public final AppCompatTextView acTvReplayText;

  /**
   * Root of the layout; the subclass fills it from slot 0 of its binding array.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final LinearLayoutCompat llReplay;

  /**
   * Takes views already resolved from the inflated hierarchy, in the order the subclass pulls them
   * from its binding array.
   */
  public LayoutAuditionEndFinishMaskBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView acIvReplayIcon, AppCompatTextView acTvAction,
      AppCompatTextView acTvHintText, AppCompatTextView acTvReplayText,
      ConstraintLayout clContainer, LinearLayoutCompat llReplay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acIvReplayIcon = acIvReplayIcon;
    this.acTvAction = acTvAction;
    this.acTvHintText = acTvHintText;
    this.acTvReplayText = acTvReplayText;
    this.clContainer = clContainer;
    this.llReplay = llReplay;
  }

  /**
   * A null root is accepted, in which case attachToRoot has no effect and the layout is returned
   * unattached.
   */
  @NonNull
  public static LayoutAuditionEndFinishMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutAuditionEndFinishMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view already inflated from layout_audition_end_finish_mask instead of inflating
   * a new one.
   */
  public static LayoutAuditionEndFinishMaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAuditionEndFinishMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, so this call fixes the layout resource for all of them.
    return ViewDataBinding.<LayoutAuditionEndFinishMaskBinding>inflateInternal(inflater, R.layout.layout_audition_end_finish_mask, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutAuditionEndFinishMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the caller to add the returned root to a container.
    return ViewDataBinding.<LayoutAuditionEndFinishMaskBinding>inflateInternal(inflater, R.layout.layout_audition_end_finish_mask, null, false, component);
  }

  @Deprecated
  public static LayoutAuditionEndFinishMaskBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from layout_audition_end_finish_mask.
    return (LayoutAuditionEndFinishMaskBinding)bind(component, view, R.layout.layout_audition_end_finish_mask);
  }
}
