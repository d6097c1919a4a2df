/*
 * Typed access to the one text view with an id in layout_free_trial_view. The inflate overloads
 * build that layout, with or without a parent. The bind overloads wrap a tree that is already
 * inflated. Each returns the library's result cast to this type, with DataBindingUtil's default
 * component unless one is passed.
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
 * One field for each view with an id in layout_free_trial_view.
 */
public abstract class LayoutFreeTrialViewBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView acTvMsg;

  /**
   * _localFieldCount is the number of observable fields the subclass watches;
   * LayoutFreeTrialViewBindingImpl passes 0.
   */
  protected LayoutFreeTrialViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView acTvMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acTvMsg = acTvMsg;
  }

  @NonNull
  public static LayoutFreeTrialViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the new view to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFreeTrialViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (LayoutFreeTrialViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_free_trial_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFreeTrialViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFreeTrialViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent and no attaching, so the root view gets no parent layout parameters here.
    return (LayoutFreeTrialViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_free_trial_view, null, false, component);
  }

  public static LayoutFreeTrialViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFreeTrialViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already stored on the view if there is one; otherwise it builds one for
    // this layout id.
    return (LayoutFreeTrialViewBinding)bind(component, view, R.layout.layout_free_trial_view);
  }
}
