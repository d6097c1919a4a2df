/*
 * Base binding for the item_camp_detail_rich_text layout, whose only exposed view is a
 * RecyclerViewFitWebView held as campRichTextContainer. The static bind and inflate overloads
 * without a component pass DataBindingUtil's default component to the deprecated overloads. Those
 * call the ViewDataBinding helpers with this layout's id and cast the result to this type. The
 * layout is inflated and mapped there, and the instance is then held through this type.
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
import io.zaltevia.lib.basic.widget.RecyclerViewFitWebView;

public abstract class ItemCampDetailRichTextBinding extends ViewDataBinding {

  /**
   * Set once by the constructor from the subclass's mapped view array.
   */
  @NonNull
  public final RecyclerViewFitWebView campRichTextContainer;

  /**
   * localFieldCount goes straight to ViewDataBinding; the subclass in this package passes 0
   * because it observes nothing.
   */
  public ItemCampDetailRichTextBinding(Object bindingComponent, View root, int localFieldCount,
                                       RecyclerViewFitWebView campRichTextContainer) {
    super(bindingComponent, root, localFieldCount);
    this.campRichTextContainer = campRichTextContainer;
  }

  /**
   * Binds a view that is already inflated, rather than inflating a new one.
   */
  public static ItemCampDetailRichTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * As with LayoutInflater, root supplies the layout params, and attachToRoot decides whether the
   * new view is also added to it.
   */
  @NonNull
  public static ItemCampDetailRichTextBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCampDetailRichTextBinding bind(@NonNull View view,
                                                   @Nullable Object bindingComponent) {
    // Looks up or builds the binding for view under this layout's id.
    return (ItemCampDetailRichTextBinding)bind(bindingComponent, view, R.layout.item_camp_detail_rich_text);
  }

  @Deprecated
  @NonNull
  public static ItemCampDetailRichTextBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The layout id selects which binding class the library builds before the cast.
    return (ItemCampDetailRichTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_camp_detail_rich_text, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemCampDetailRichTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view gets no parent layout params until the caller adds it
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCampDetailRichTextBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable Object bindingComponent) {
    // null and false mean the view is neither attached nor given layout params from a parent.
    return (ItemCampDetailRichTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_camp_detail_rich_text, null, false, bindingComponent);
  }
}
