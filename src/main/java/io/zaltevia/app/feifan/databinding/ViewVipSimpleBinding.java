/*
 * Holds typed references to the view_vip_simple layout: two ConstraintLayouts, two constraint
 * Groups, three avatar images, a background ImageView, a tag image and four text views. Every
 * static inflate or bind overload ends in ViewDataBinding with R.layout.view_vip_simple. The
 * overloads without a component fill in DataBindingUtil's default component. A subclass finds the
 * views and passes them to the constructor, which only stores them.
 */
package io.zaltevia.app.feifan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.feifan.R;

public abstract class ViewVipSimpleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clHeadBg;

  @NonNull
  public final ConstraintLayout clStatus;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so toggling
   * groupOpen or groupRenew shows or hides a whole set at once.
   */
  @NonNull
  public final Group groupOpen;

  @NonNull
  public final Group groupRenew;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivAvatarFrame;

  @NonNull
  public final AppCompatImageView ivAvatarVip;

  /**
   * Plain ImageView rather than AppCompatImageView, so AppCompat-only methods are not available on
   * this field.
   */
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final AppCompatImageView ivFfTag;

  @NonNull
  public final AppCompatTextView tvNick;

  @NonNull
  public final AppCompatTextView tvTipDes;

  @NonNull
  public final AppCompatTextView tvVipAction;

  @NonNull
  public final AppCompatTextView tvVipStatus;

  /**
   * Arguments arrive in field-name order; the subclass picks each one from its slot in the
   * bindings array.
   */
  public ViewVipSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clHeadBg, ConstraintLayout clStatus, Group groupOpen, Group groupRenew,
      AppCompatImageView ivAvatar, AppCompatImageView ivAvatarFrame,
      AppCompatImageView ivAvatarVip, ImageView ivBg, AppCompatImageView ivFfTag,
      AppCompatTextView tvNick, AppCompatTextView tvTipDes, AppCompatTextView tvVipAction,
      AppCompatTextView tvVipStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clHeadBg = clHeadBg;
    this.clStatus = clStatus;
    this.groupOpen = groupOpen;
    this.groupRenew = groupRenew;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivAvatarVip = ivAvatarVip;
    this.ivBg = ivBg;
    this.ivFfTag = ivFfTag;
    this.tvNick = tvNick;
    this.tvTipDes = tvTipDes;
    this.tvVipAction = tvVipAction;
    this.tvVipStatus = tvVipStatus;
  }

  @NonNull
  public static ViewVipSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewVipSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and returns the root unattached.
    return ViewDataBinding.<ViewVipSimpleBinding>inflateInternal(inflater, R.layout.view_vip_simple, null, false, component);
  }

  @NonNull
  public static ViewVipSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewVipSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is also added to root; with false, root only
    // supplies layout params.
    return ViewDataBinding.<ViewVipSimpleBinding>inflateInternal(inflater, R.layout.view_vip_simple, root, attachToRoot, component);
  }

  public static ViewVipSimpleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVipSimpleBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from view_vip_simple; the layout id selects which binding is
    // built.
    return (ViewVipSimpleBinding)bind(component, view, R.layout.view_vip_simple);
  }
}
