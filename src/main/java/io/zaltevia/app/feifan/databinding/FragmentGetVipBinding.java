/*
 * Declares typed handles for the three id'd views of the fragment_get_vip layout, plus the static
 * ways to get one. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.fragment_get_vip. The overloads without a component fill in DataBindingUtil's default
 * component first. A subclass such as FragmentGetVipBindingImpl finds the views and passes them to
 * the constructor, which only stores them.
 */
package io.zaltevia.app.feifan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.feifan.R;

public abstract class FragmentGetVipBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final View viewClick;

  /**
   * _localFieldCount sizes the slots the base class keeps for observed fields; the view arguments
   * must already come from the inflated tree.
   */
  public FragmentGetVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBg, AppCompatImageView ivClose, View viewClick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.viewClick = viewClick;
  }

  @NonNull
  public static FragmentGetVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGetVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned root detached, so the caller must
    // add it to a container.
    return ViewDataBinding.<FragmentGetVipBinding>inflateInternal(inflater, R.layout.fragment_get_vip, null, false, component);
  }

  @NonNull
  public static FragmentGetVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGetVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the root can take layout params from that parent
    // without being added to it.
    return ViewDataBinding.<FragmentGetVipBinding>inflateInternal(inflater, R.layout.fragment_get_vip, root, attachToRoot, component);
  }

  public static FragmentGetVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGetVipBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already be inflated from fragment_get_vip; the layout id tells ViewDataBinding
    // which binding to build for it.
    return (FragmentGetVipBinding)bind(component, view, R.layout.fragment_get_vip);
  }
}
