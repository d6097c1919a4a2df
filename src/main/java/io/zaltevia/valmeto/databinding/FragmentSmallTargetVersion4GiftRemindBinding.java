/*
 * Gives typed access to the gift reminder layout's two views that have ids, an image and a text
 * view, plus static ways to obtain the binding. The inflate overloads call
 * ViewDataBinding.inflateInternal with R.layout.fragment_small_target_version4_gift_remind. The
 * bind overloads call ViewDataBinding.bind with that layout id on a view that is already inflated.
 * Overloads without a component argument fill in DataBindingUtil.getDefaultComponent(), and every
 * result is cast to this abstract type.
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
 * One field for each view with an id in fragment_small_target_version4_gift_remind.
 */
public abstract class FragmentSmallTargetVersion4GiftRemindBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCover;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvOk;

  /**
   * Only subclasses call this constructor. ivCover and tvOk are stored exactly as given, in
   * parameter order.
   */
  protected FragmentSmallTargetVersion4GiftRemindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivCover,
      androidx.appcompat.widget.AppCompatTextView tvOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.tvOk = tvOk;
  }

  @NonNull
  public static FragmentSmallTargetVersion4GiftRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmallTargetVersion4GiftRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null. It receives the layout when attachToRoot is true and otherwise only
    // supplies layout parameters.
    return (FragmentSmallTargetVersion4GiftRemindBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_small_target_version4_gift_remind, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSmallTargetVersion4GiftRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmallTargetVersion4GiftRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the tree is built detached from any
    // container.
    return (FragmentSmallTargetVersion4GiftRemindBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_small_target_version4_gift_remind, null, false, component);
  }

  public static FragmentSmallTargetVersion4GiftRemindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSmallTargetVersion4GiftRemindBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view that was inflated elsewhere rather than inflating a new one, and casts
    // the result to this type.
    return (FragmentSmallTargetVersion4GiftRemindBinding)bind(component, view, R.layout.fragment_small_target_version4_gift_remind);
  }
}
