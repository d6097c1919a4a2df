/*
 * Gives typed access to the AppCompatImageView ivClose and the RecyclerView rvTask, the views with
 * ids in fragment_small_taget_version4_task_dialog, and to the entry points that create or attach
 * its binding. The inflate overloads build a new hierarchy and the bind overloads wrap an existing
 * one. Each ends in ViewDataBinding with R.layout.fragment_small_taget_version4_task_dialog and a
 * cast to this type, and the overloads without a component pass DataBindingUtil's default.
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
 * One field for each view with an id in fragment_small_taget_version4_task_dialog.
 */
public abstract class FragmentSmallTagetVersion4TaskDialogBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivClose;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvTask;

  /**
   * Both views are fixed here once and stay the same for the binding's life.
   */
  protected FragmentSmallTagetVersion4TaskDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivClose,
      androidx.recyclerview.widget.RecyclerView rvTask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.rvTask = rvTask;
  }

  @NonNull
  public static FragmentSmallTagetVersion4TaskDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root, while false uses root only for layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmallTagetVersion4TaskDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentSmallTagetVersion4TaskDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_small_taget_version4_task_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSmallTagetVersion4TaskDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmallTagetVersion4TaskDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and nothing is attached, so the caller must add the returned root to a
    // container.
    return (FragmentSmallTagetVersion4TaskDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_small_taget_version4_task_dialog, null, false, component);
  }

  public static FragmentSmallTagetVersion4TaskDialogBinding bind(@NonNull View view) {
    // view must be the root of a hierarchy inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSmallTagetVersion4TaskDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSmallTagetVersion4TaskDialogBinding)bind(component, view, R.layout.fragment_small_taget_version4_task_dialog);
  }
}
