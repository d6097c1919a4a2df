/*
 * Gives typed access to the three id-bearing views of the fragment_vip_pay_dialog layout and
 * offers static entry points that either inflate that layout or wrap a view already inflated from
 * it. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.fragment_vip_pay_dialog. FragmentVipPayDialogBindingImpl supplies the view references
 * through the protected constructor, so each field is set once and never changes for the life of
 * the binding.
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
 * One field for each view with an id in fragment_vip_pay_dialog.
 */
public abstract class FragmentVipPayDialogBinding extends ViewDataBinding {
  /**
   * Filled from slot 3 of the array that FragmentVipPayDialogBindingImpl builds while walking the
   * view tree.
   */
  @NonNull
  public final android.widget.LinearLayout llOpenVip;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvOpenVipHint;

  /**
   * The local field count goes straight to ViewDataBinding, which sizes its table of observed
   * fields from it; FragmentVipPayDialogBindingImpl passes 0.
   */
  protected FragmentVipPayDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout llOpenVip,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      androidx.appcompat.widget.AppCompatTextView tvOpenVipHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llOpenVip = llOpenVip;
    this.recyclerView = recyclerView;
    this.tvOpenVipHint = tvOpenVipHint;
  }

  @NonNull
  public static FragmentVipPayDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Takes the default component from DataBindingUtil, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVipPayDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the returned root view is not
    // added to it.
    return (FragmentVipPayDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_vip_pay_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVipPayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVipPayDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view gets no parent layout params until the caller adds it
    // somewhere.
    return (FragmentVipPayDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_vip_pay_dialog, null, false, component);
  }

  public static FragmentVipPayDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVipPayDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library match the view's layout tag to this layout before it builds
    // the binding, so a view from another layout is rejected here.
    return (FragmentVipPayDialogBinding)bind(component, view, R.layout.fragment_vip_pay_dialog);
  }
}
