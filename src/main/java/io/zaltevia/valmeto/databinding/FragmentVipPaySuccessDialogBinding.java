/*
 * Gives typed access to the three id-bearing views of fragment_vip_pay_success_dialog, namely a
 * close image, a content container and a text view, and offers static ways to inflate the layout
 * or wrap a view already built from it. Each inflate and bind overload resolves to ViewDataBinding
 * with R.layout.fragment_vip_pay_success_dialog. FragmentVipPaySuccessDialogBindingImpl finds the
 * views and hands them to the protected constructor.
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
 * One field for each view with an id in fragment_vip_pay_success_dialog.
 */
public abstract class FragmentVipPaySuccessDialogBinding extends ViewDataBinding {
  /**
   * Comes from slot 2 of the mapped view array in FragmentVipPaySuccessDialogBindingImpl.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivClose;

  /**
   * Comes from slot 1, the first id in the mapping table.
   */
  @NonNull
  public final android.widget.LinearLayout llDialogContent;

  /**
   * Comes from slot 3, the last id in the mapping table.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvKnow;

  /**
   * The local field count sizes ViewDataBinding's table of observed fields; the subclass passes 0
   * because it observes nothing.
   */
  protected FragmentVipPaySuccessDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivClose,
      android.widget.LinearLayout llDialogContent,
      androidx.appcompat.widget.AppCompatTextView tvKnow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llDialogContent = llDialogContent;
    this.tvKnow = tvKnow;
  }

  @NonNull
  public static FragmentVipPaySuccessDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVipPaySuccessDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the inflated view is added to root. Otherwise root only provides
    // layout params.
    return (FragmentVipPaySuccessDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_vip_pay_success_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVipPaySuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVipPaySuccessDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so no parent layout params are applied.
    return (FragmentVipPaySuccessDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_vip_pay_success_dialog, null, false, component);
  }

  public static FragmentVipPaySuccessDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVipPaySuccessDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails in the library if the view was not inflated from fragment_vip_pay_success_dialog,
    // because the layout id is checked against the view's tag.
    return (FragmentVipPaySuccessDialogBinding)bind(component, view, R.layout.fragment_vip_pay_success_dialog);
  }
}
