/*
 * Typed holder for the rich-text detail layout; its only view is a RecyclerViewFitWebView. Each
 * static bind or inflate overload passes layout item_camp_detail_rich_text to the base class's
 * bind or inflateInternal and casts the result. Overloads without a component argument use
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
import io.zaltevia.lib.basic.widget.RecyclerViewFitWebView;

public abstract class ItemCampDetailRichTextBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerViewFitWebView campRichTextContainer;

  /**
   * Stores the web view that the concrete subclass resolved from its bindings array.
   */
  public ItemCampDetailRichTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerViewFitWebView campRichTextContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.campRichTextContainer = campRichTextContainer;
  }

  public static ItemCampDetailRichTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCampDetailRichTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false and a non-null root, the root only supplies layout params and the
    // view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCampDetailRichTextBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only when the view was inflated from item_camp_detail_rich_text.
    return (ItemCampDetailRichTextBinding)bind(bindingComponent, view, R.layout.item_camp_detail_rich_text);
  }

  @Deprecated
  @NonNull
  public static ItemCampDetailRichTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemCampDetailRichTextBinding)inflateInternal(inflater, R.layout.item_camp_detail_rich_text, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemCampDetailRichTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCampDetailRichTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passing a null parent and false returns a detached view that has no parent layout params
    // applied.
    return (ItemCampDetailRichTextBinding)inflateInternal(inflater, R.layout.item_camp_detail_rich_text, null, false, bindingComponent);
  }
}
