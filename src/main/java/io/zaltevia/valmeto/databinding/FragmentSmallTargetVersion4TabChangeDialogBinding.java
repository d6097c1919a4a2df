/*
 * Presents the tab-change dialog layout's close and confirm images and its NewTagFlowLayout as
 * typed fields, with static methods to create the binding. The inflate overloads pass
 * R.layout.fragment_small_target_version4_tab_change_dialog to ViewDataBinding.inflateInternal.
 * The bind overloads pass the same layout to ViewDataBinding.bind. Overloads without a component
 * use DataBindingUtil.getDefaultComponent(), and a concrete subclass supplies the views through
 * the protected constructor.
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
 * One field for each view with an id in fragment_small_target_version4_tab_change_dialog.
 */
public abstract class FragmentSmallTargetVersion4TabChangeDialogBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivClose;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivConfirm;

  /**
   * A view class from this app's own view package. It is typed as that class so callers can use
   * its methods without casting.
   */
  @NonNull
  public final io.zaltevia.valmeto.view.NewTagFlowLayout newTagFlow;

  /**
   * The three views are stored as passed, and _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected FragmentSmallTargetVersion4TabChangeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivClose,
      androidx.appcompat.widget.AppCompatImageView ivConfirm,
      io.zaltevia.valmeto.view.NewTagFlowLayout newTagFlow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.newTagFlow = newTagFlow;
  }

  @NonNull
  public static FragmentSmallTargetVersion4TabChangeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // This is the default-component form of the four-argument overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmallTargetVersion4TabChangeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The result of inflateInternal is a ViewDataBinding, so it is cast to this type for the
    // caller.
    return (FragmentSmallTargetVersion4TabChangeDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_small_target_version4_tab_change_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSmallTargetVersion4TabChangeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmallTargetVersion4TabChangeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null parent and attachToRoot false leave the inflated tree detached.
    return (FragmentSmallTargetVersion4TabChangeDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_small_target_version4_tab_change_dialog, null, false, component);
  }

  public static FragmentSmallTargetVersion4TabChangeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSmallTargetVersion4TabChangeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Unlike inflate, this reuses view instead of building a new tree from the layout.
    return (FragmentSmallTargetVersion4TabChangeDialogBinding)bind(component, view, R.layout.fragment_small_target_version4_tab_change_dialog);
  }
}
