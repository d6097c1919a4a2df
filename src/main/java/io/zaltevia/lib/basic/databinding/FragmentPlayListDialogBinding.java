/*
 * Gives typed access to the two id-bearing views of R.layout.fragment_play_list_dialog, a
 * LinearLayoutCompat and a CustomDetailViewPager, and declares no bindable variables. The inflate
 * overloads and bind reach ViewDataBinding with this layout id. The concrete subclass is then
 * built, and its constructor passes both views here to be stored.
 */
package io.zaltevia.lib.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.widget.CustomDetailViewPager;

public abstract class FragmentPlayListDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat llPosition;

  @NonNull
  public final CustomDetailViewPager viewPager;

  /**
   * Both views are stored unchanged. _localFieldCount goes to ViewDataBinding for observable-field
   * tracking.
   */
  public FragmentPlayListDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat llPosition, CustomDetailViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llPosition = llPosition;
    this.viewPager = viewPager;
  }

  /**
   * This uses the default component. With attachToRoot false, root only provides layout
   * parameters.
   */
  @NonNull
  public static FragmentPlayListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPlayListDialogBinding>inflateInternal(inflater, R.layout.fragment_play_list_dialog, root, attachToRoot, component);
  }

  /**
   * This inflates with no parent, leaving the root view detached.
   */
  @NonNull
  public static FragmentPlayListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPlayListDialogBinding>inflateInternal(inflater, R.layout.fragment_play_list_dialog, null, false, component);
  }

  /**
   * This binds an existing view from this layout, using the default component.
   */
  public static FragmentPlayListDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlayListDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_play_list_dialog.
    return (FragmentPlayListDialogBinding)bind(component, view, R.layout.fragment_play_list_dialog);
  }
}
