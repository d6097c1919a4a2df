/*
 * Holds the rule layout's close image and two text views, and offers static ways to inflate that
 * layout or bind an existing view. Every inflate path reaches ViewDataBinding.inflateInternal with
 * R.layout.fragment_small_target_version4_rule. Every bind path reaches ViewDataBinding.bind with
 * the same layout id. Overloads that lack a component use DataBindingUtil.getDefaultComponent(),
 * and a concrete subclass supplies the three views through the protected constructor.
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
 * One field for each view with an id in fragment_small_target_version4_rule.
 */
public abstract class FragmentSmallTargetVersion4RuleBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivClose;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvRuleContent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvRuleRemark;

  /**
   * ivClose, tvRuleContent and tvRuleRemark are assigned in parameter order. The subclass decides
   * which mapped slot feeds each one.
   */
  protected FragmentSmallTargetVersion4RuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivClose,
      androidx.appcompat.widget.AppCompatTextView tvRuleContent,
      androidx.appcompat.widget.AppCompatTextView tvRuleRemark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvRuleContent = tvRuleContent;
    this.tvRuleRemark = tvRuleRemark;
  }

  @NonNull
  public static FragmentSmallTargetVersion4RuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // For callers that have a parent, the default component is filled in and the call moves on to
    // the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmallTargetVersion4RuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast is needed because inflateInternal returns the base ViewDataBinding type.
    return (FragmentSmallTargetVersion4RuleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_small_target_version4_rule, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSmallTargetVersion4RuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form that delegates to the two-argument overload, which inflates detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmallTargetVersion4RuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentSmallTargetVersion4RuleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_small_target_version4_rule, null, false, component);
  }

  public static FragmentSmallTargetVersion4RuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSmallTargetVersion4RuleBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view that is already inflated instead of building a new tree.
    return (FragmentSmallTargetVersion4RuleBinding)bind(component, view, R.layout.fragment_small_target_version4_rule);
  }
}
