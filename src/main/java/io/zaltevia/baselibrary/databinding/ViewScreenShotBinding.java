/*
 * Holds typed references to the ten child views of the view_screen_shot layout and offers inflate
 * and bind entry points. The views are a background, a screenshot image, and a feedback action and
 * a share action, each with an icon and a label. Every non-deprecated overload passes
 * DataBindingUtil's default component to a deprecated overload, which does the actual inflation or
 * binding of R.layout.view_screen_shot.
 */
package io.zaltevia.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.baselibrary.R;

public abstract class ViewScreenShotBinding extends ViewDataBinding {
  @NonNull
  public final View bgView;

  @NonNull
  public final View funcFeedback;

  @NonNull
  public final View funcShare;

  @NonNull
  public final AppCompatImageView icFeedback;

  @NonNull
  public final AppCompatImageView icShare;

  @NonNull
  public final AppCompatImageView screenShotView;

  @NonNull
  public final View stubDivider;

  @NonNull
  public final Space stubSpaceTop;

  @NonNull
  public final AppCompatTextView textFeedback;

  @NonNull
  public final AppCompatTextView textShare;

  /**
   * The views arrive already found, in the order the implementation reads them from its bindings
   * array; each is stored once in a final field.
   */
  public ViewScreenShotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgView, View funcFeedback, View funcShare, AppCompatImageView icFeedback,
      AppCompatImageView icShare, AppCompatImageView screenShotView, View stubDivider,
      Space stubSpaceTop, AppCompatTextView textFeedback, AppCompatTextView textShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.funcFeedback = funcFeedback;
    this.funcShare = funcShare;
    this.icFeedback = icFeedback;
    this.icShare = icShare;
    this.screenShotView = screenShotView;
    this.stubDivider = stubDivider;
    this.stubSpaceTop = stubSpaceTop;
    this.textFeedback = textFeedback;
    this.textShare = textShare;
  }

  @NonNull
  public static ViewScreenShotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewScreenShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewScreenShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewScreenShotBinding>inflateInternal(inflater, R.layout.view_screen_shot, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewScreenShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is inflated detached, so its layout params are not generated from a
    // parent.
    return ViewDataBinding.<ViewScreenShotBinding>inflateInternal(inflater, R.layout.view_screen_shot, null, false, component);
  }

  public static ViewScreenShotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewScreenShotBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated view_screen_shot layout for this cast to hold.
    return (ViewScreenShotBinding)bind(component, view, R.layout.view_screen_shot);
  }
}
