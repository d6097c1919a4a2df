/*
 * Base binding for the item_camp_empty_comment layout. It exposes an EmptyView as
 * itemCampCommentEmpty and a plain View as stubDecorator1. The bind and inflate overloads without
 * a component fill in DataBindingUtil's default component. The deprecated overloads pass this
 * layout's id to the ViewDataBinding helpers and cast the result to this type.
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
import io.zaltevia.lib.basic.widget.EmptyView;

public abstract class ItemCampEmptyCommentBinding extends ViewDataBinding {

  /**
   * Final, and set only through the constructor from the subclass's mapped views.
   */
  @NonNull
  public final EmptyView itemCampCommentEmpty;
  @NonNull
  public final View stubDecorator1;

  /**
   * The parameter order here fixes the cast order in the subclass constructor: EmptyView first,
   * then the View.
   */
  public ItemCampEmptyCommentBinding(Object bindingComponent, View root, int localFieldCount,
                                     EmptyView itemCampCommentEmpty, View stubDecorator1) {
    super(bindingComponent, root, localFieldCount);
    this.itemCampCommentEmpty = itemCampCommentEmpty;
    this.stubDecorator1 = stubDecorator1;
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static ItemCampEmptyCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * As with LayoutInflater, root gives the layout params, and attachToRoot also adds the new view
   * to it.
   */
  @NonNull
  public static ItemCampEmptyCommentBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCampEmptyCommentBinding bind(@NonNull View view,
                                                 @Nullable Object bindingComponent) {
    // Looks up or builds the binding for view under the item_camp_empty_comment layout id.
    return (ItemCampEmptyCommentBinding)bind(bindingComponent, view, R.layout.item_camp_empty_comment);
  }

  @Deprecated
  @NonNull
  public static ItemCampEmptyCommentBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The layout id tells the inflate helper which layout to build and which binding to create for
    // it.
    return (ItemCampEmptyCommentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_camp_empty_comment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemCampEmptyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is left detached and without parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCampEmptyCommentBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable Object bindingComponent) {
    // null and false keep the inflated view detached from any parent.
    return (ItemCampEmptyCommentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_camp_empty_comment, null, false, bindingComponent);
  }
}
