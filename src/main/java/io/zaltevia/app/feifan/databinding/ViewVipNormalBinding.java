/*
 * Exposes the views of the view_vip_normal layout as final fields: a header ConstraintLayout, a
 * VipSimpleTipView, a bottom LinearLayoutCompat and three image-and-text pairs. Every static
 * inflate or bind overload passes R.layout.view_vip_normal to ViewDataBinding. The overloads
 * without a component fill in DataBindingUtil's default component, so each entry point ends in
 * inflateInternal or bind with the same layout id. The constructor only stores the views it is
 * handed.
 */
package io.zaltevia.app.feifan.databinding;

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

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.vip.VipSimpleTipView;

public abstract class ViewVipNormalBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clHeadBg;

  @NonNull
  public final AppCompatImageView ivRightAll;

  @NonNull
  public final AppCompatImageView ivRightFd;

  @NonNull
  public final AppCompatImageView ivRightWeek;

  @NonNull
  public final LinearLayoutCompat llHeadBottom;

  @NonNull
  public final AppCompatTextView tvRightAll;

  @NonNull
  public final AppCompatTextView tvRightFd;

  @NonNull
  public final AppCompatTextView tvRightWeek;

  /**
   * Typed as the vip package's own view, so callers reach its methods without a cast.
   */
  @NonNull
  public final VipSimpleTipView vstSimple;

  /**
   * Parameters run in field-name order, not the tree order used to find the views; the subclass
   * maps each one from its slot.
   */
  public ViewVipNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clHeadBg, AppCompatImageView ivRightAll, AppCompatImageView ivRightFd,
      AppCompatImageView ivRightWeek, LinearLayoutCompat llHeadBottom,
      AppCompatTextView tvRightAll, AppCompatTextView tvRightFd, AppCompatTextView tvRightWeek,
      VipSimpleTipView vstSimple) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clHeadBg = clHeadBg;
    this.ivRightAll = ivRightAll;
    this.ivRightFd = ivRightFd;
    this.ivRightWeek = ivRightWeek;
    this.llHeadBottom = llHeadBottom;
    this.tvRightAll = tvRightAll;
    this.tvRightFd = tvRightFd;
    this.tvRightWeek = tvRightWeek;
    this.vstSimple = vstSimple;
  }

  @NonNull
  public static ViewVipNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewVipNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no layout params from a container and is returned unattached.
    return ViewDataBinding.<ViewVipNormalBinding>inflateInternal(inflater, R.layout.view_vip_normal, null, false, component);
  }

  @NonNull
  public static ViewVipNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewVipNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is also added to root; root may be null.
    return ViewDataBinding.<ViewVipNormalBinding>inflateInternal(inflater, R.layout.view_vip_normal, root, attachToRoot, component);
  }

  public static ViewVipNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVipNormalBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from view_vip_normal; the layout id picks which binding is
    // built for it.
    return (ViewVipNormalBinding)bind(component, view, R.layout.view_vip_normal);
  }
}
