/*
 * Exposes the lottery draw layout's five views that have ids, including its root ConstraintLayout
 * and a constraint Group, plus static factory methods. The inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.fragment_small_target_version4_lottery_draw. The
 * bind overloads end in ViewDataBinding.bind with the same layout. Overloads without a component
 * substitute DataBindingUtil.getDefaultComponent(). Because this layout's root has an id, the root
 * is a public field here and is not kept privately by the subclass.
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
 * One field for each view with an id in fragment_small_target_version4_lottery_draw.
 */
public abstract class FragmentSmallTargetVersion4LotteryDrawBinding extends ViewDataBinding {
  /**
   * The layout's root view, which the subclass fills from slot 0 of the mapped views.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clRoot;

  /**
   * A ConstraintLayout Group, which sets the visibility of all the widgets it references together.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group groupLotteryDraw;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAnim;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCancel;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDraw;

  /**
   * Stores the five views in field order: clRoot, groupLotteryDraw, ivAnim, tvCancel and tvDraw.
   */
  protected FragmentSmallTargetVersion4LotteryDrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clRoot,
      androidx.constraintlayout.widget.Group groupLotteryDraw,
      androidx.appcompat.widget.AppCompatImageView ivAnim,
      androidx.appcompat.widget.AppCompatTextView tvCancel,
      androidx.appcompat.widget.AppCompatTextView tvDraw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.groupLotteryDraw = groupLotteryDraw;
    this.ivAnim = ivAnim;
    this.tvCancel = tvCancel;
    this.tvDraw = tvDraw;
  }

  @NonNull
  public static FragmentSmallTargetVersion4LotteryDrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmallTargetVersion4LotteryDrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Casts the ViewDataBinding returned by inflateInternal to this layout's binding type.
    return (FragmentSmallTargetVersion4LotteryDrawBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_small_target_version4_lottery_draw, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSmallTargetVersion4LotteryDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmallTargetVersion4LotteryDrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the tree is built detached from any
    // container.
    return (FragmentSmallTargetVersion4LotteryDrawBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_small_target_version4_lottery_draw, null, false, component);
  }

  /**
   * Wraps an existing view of this layout, using the default component.
   */
  public static FragmentSmallTargetVersion4LotteryDrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSmallTargetVersion4LotteryDrawBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSmallTargetVersion4LotteryDrawBinding)bind(component, view, R.layout.fragment_small_target_version4_lottery_draw);
  }
}
