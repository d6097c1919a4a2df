/*
 * Base binding for the item_camp_load_more layout. It exposes a text view as loadMoreContent and
 * an image view as loadingImg. The overloads without a component supply DataBindingUtil's default
 * component. The deprecated overloads inflate or bind with this layout's id through
 * ViewDataBinding and cast the result to this type.
 */
package io.zaltevia.valmeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.valmeto.R;

public abstract class ItemCampLoadMoreBinding extends ViewDataBinding {

  /**
   * Final, and assigned once from the view array that the subclass passes in.
   */
  @NonNull
  public final AppCompatTextView loadMoreContent;
  @NonNull
  public final AppCompatImageView loadingImg;

  /**
   * The parameter order, text view first and then image view, fixes the cast order used by the
   * subclass constructor.
   */
  public ItemCampLoadMoreBinding(Object bindingComponent, View root, int localFieldCount,
                                 AppCompatTextView loadMoreContent, AppCompatImageView loadingImg) {
    super(bindingComponent, root, localFieldCount);
    this.loadMoreContent = loadMoreContent;
    this.loadingImg = loadingImg;
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static ItemCampLoadMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * As with LayoutInflater, root gives the layout params, and attachToRoot decides whether the new
   * view is added to it.
   */
  @NonNull
  public static ItemCampLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCampLoadMoreBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Looks up or builds the binding for view under the item_camp_load_more layout id.
    return (ItemCampLoadMoreBinding)bind(bindingComponent, view, R.layout.item_camp_load_more);
  }

  @Deprecated
  @NonNull
  public static ItemCampLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The layout id tells the inflate helper which layout to build and which binding to create for
    // it.
    return (ItemCampLoadMoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_camp_load_more, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemCampLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view starts detached and without parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCampLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object bindingComponent) {
    // null and false leave the inflated view detached from any parent.
    return (ItemCampLoadMoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_camp_load_more, null, false, bindingComponent);
  }
}
