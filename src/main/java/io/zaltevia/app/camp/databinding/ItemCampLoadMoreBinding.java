/*
 * Typed holder for the load-more layout. It exposes a text view and a loading image view. Its
 * static bind and inflate overloads route to the base class with layout item_camp_load_more and
 * cast the result. Overloads that take no component use DataBindingUtil.getDefaultComponent().
 */
package io.zaltevia.app.camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.camp.R;

public abstract class ItemCampLoadMoreBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView loadMoreContent;

  @NonNull
  public final AppCompatImageView loadingImg;

  /**
   * Keeps the two views exactly as the subclass extracted them from its bindings array.
   */
  public ItemCampLoadMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView loadMoreContent, AppCompatImageView loadingImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadMoreContent = loadMoreContent;
    this.loadingImg = loadingImg;
  }

  public static ItemCampLoadMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCampLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the given root supplies layout params but does not receive the
    // inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCampLoadMoreBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast is valid only if the view came from item_camp_load_more.
    return (ItemCampLoadMoreBinding)bind(bindingComponent, view, R.layout.item_camp_load_more);
  }

  @Deprecated
  @NonNull
  public static ItemCampLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemCampLoadMoreBinding)inflateInternal(inflater, R.layout.item_camp_load_more, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemCampLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCampLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passing a null parent and false yields a detached view with no parent layout params.
    return (ItemCampLoadMoreBinding)inflateInternal(inflater, R.layout.item_camp_load_more, null, false, bindingComponent);
  }
}
