/*
 * Typed holder for the empty-comment layout. It exposes an EmptyView and a plain View,
 * stubDecorator1. Its static bind and inflate overloads pass layout item_camp_empty_comment to the
 * base class and cast the result. Overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent().
 */
package io.zaltevia.app.camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.camp.R;
import io.zaltevia.lib.basic.widget.EmptyView;

public abstract class ItemCampEmptyCommentBinding extends ViewDataBinding {
  @NonNull
  public final EmptyView itemCampCommentEmpty;

  @NonNull
  public final View stubDecorator1;

  /**
   * Stores both views as the subclass supplies them, in the order empty view first and decorator
   * second.
   */
  public ItemCampEmptyCommentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EmptyView itemCampCommentEmpty, View stubDecorator1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemCampCommentEmpty = itemCampCommentEmpty;
    this.stubDecorator1 = stubDecorator1;
  }

  public static ItemCampEmptyCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCampEmptyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the root only provides layout params and the inflated row stays
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCampEmptyCommentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast succeeds only for a view inflated from item_camp_empty_comment.
    return (ItemCampEmptyCommentBinding)bind(bindingComponent, view, R.layout.item_camp_empty_comment);
  }

  @Deprecated
  @NonNull
  public static ItemCampEmptyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemCampEmptyCommentBinding)inflateInternal(inflater, R.layout.item_camp_empty_comment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemCampEmptyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCampEmptyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with false gives a detached view with no parent layout params.
    return (ItemCampEmptyCommentBinding)inflateInternal(inflater, R.layout.item_camp_empty_comment, null, false, bindingComponent);
  }
}
