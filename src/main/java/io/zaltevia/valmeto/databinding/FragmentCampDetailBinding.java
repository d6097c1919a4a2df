/*
 * Gives typed access to the fragment_camp_detail layout, which exposes no views by id, so this
 * type carries only the ViewDataBinding plumbing. Every static inflate and bind overload ends in
 * ViewDataBinding with R.layout.fragment_camp_detail. The overloads without a component supply
 * DataBindingUtil's default component and delegate to the deprecated ones that take it explicitly.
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
 * One field for each view with an id in fragment_camp_detail.
 */
public abstract class FragmentCampDetailBinding extends ViewDataBinding {
  /**
   * Called by the concrete implementation, which passes 0 as the count of observed fields.
   */
  protected FragmentCampDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentCampDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCampDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentCampDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_camp_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCampDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCampDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root comes back detached and without
    // parent layout params.
    return (FragmentCampDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_camp_detail, null, false, component);
  }

  public static FragmentCampDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCampDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCampDetailBinding)bind(component, view, R.layout.fragment_camp_detail);
  }
}
