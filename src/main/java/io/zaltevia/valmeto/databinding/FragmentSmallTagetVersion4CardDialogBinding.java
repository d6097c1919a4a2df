/*
 * Exposes the five views with ids in fragment_small_taget_version4_card_dialog, three
 * AppCompatImageViews and two AppCompatTextViews, as final fields that the constructor fixes. The
 * inflate overloads create a new hierarchy and the bind overloads wrap an existing one. All of
 * them pass R.layout.fragment_small_taget_version4_card_dialog to ViewDataBinding, and those
 * without a component argument use DataBindingUtil's default component.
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
 * One field for each view with an id in fragment_small_taget_version4_card_dialog.
 */
public abstract class FragmentSmallTagetVersion4CardDialogBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAnim;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCard;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivClose;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSavePic;

  /**
   * Arguments arrive in field-name order, which differs from layout order: the implementation
   * passes slot 5 as ivClose but slot 3 as tvButton, so the two lists must be changed together.
   */
  protected FragmentSmallTagetVersion4CardDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivAnim,
      androidx.appcompat.widget.AppCompatImageView ivCard,
      androidx.appcompat.widget.AppCompatImageView ivClose,
      androidx.appcompat.widget.AppCompatTextView tvButton,
      androidx.appcompat.widget.AppCompatTextView tvSavePic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAnim = ivAnim;
    this.ivCard = ivCard;
    this.ivClose = ivClose;
    this.tvButton = tvButton;
    this.tvSavePic = tvSavePic;
  }

  @NonNull
  public static FragmentSmallTagetVersion4CardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component; attachToRoot true adds the new root to root
    // immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmallTagetVersion4CardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentSmallTagetVersion4CardDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_small_taget_version4_card_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSmallTagetVersion4CardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmallTagetVersion4CardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentSmallTagetVersion4CardDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_small_taget_version4_card_dialog, null, false, component);
  }

  public static FragmentSmallTagetVersion4CardDialogBinding bind(@NonNull View view) {
    // view must be the root of a hierarchy inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSmallTagetVersion4CardDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that the layout id resolves to.
    return (FragmentSmallTagetVersion4CardDialogBinding)bind(component, view, R.layout.fragment_small_taget_version4_card_dialog);
  }
}
