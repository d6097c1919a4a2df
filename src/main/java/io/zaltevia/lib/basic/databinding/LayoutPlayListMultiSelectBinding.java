/*
 * Typed view holder for the play list's multi-select bar. inflate creates the views from
 * R.layout.layout_play_list_multi_select, and bind wraps views that were already inflated; both
 * return the concrete subclass that the data binding library picks for the layout. The constructor
 * only stores the five views. The non-deprecated entry points pass DataBindingUtil's default
 * component to the deprecated overloads, which do the actual work.
 */
package io.zaltevia.lib.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.zaltevia.lib.basic.R;

/**
 * Binding for R.layout.layout_play_list_multi_select. It has no variables and only exposes its views.
 */
public abstract class LayoutPlayListMultiSelectBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivSelectAll;

  @NonNull
  public final LinearLayout llMultiSelectRoot;

  @NonNull
  public final LinearLayout llSelectAllRoot;

  @NonNull
  public final AppCompatTextView tvCancelSelect;

  @NonNull
  public final AppCompatTextView tvSelectAll;

  /**
   * Parameters follow the field names in alphabetical order, not the layout order; the Impl
   * constructor supplies them from its bindings array by index.
   */
  public LayoutPlayListMultiSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivSelectAll, LinearLayout llMultiSelectRoot, LinearLayout llSelectAllRoot, AppCompatTextView tvCancelSelect, AppCompatTextView tvSelectAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelectAll = ivSelectAll;
    this.llMultiSelectRoot = llMultiSelectRoot;
    this.llSelectAllRoot = llSelectAllRoot;
    this.tvCancelSelect = tvCancelSelect;
    this.tvSelectAll = tvSelectAll;
  }

  @NonNull
  public static LayoutPlayListMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which stays null unless the app sets
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPlayListMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from this layout; it builds the binding from that view instead of
   * inflating a new one.
   */
  public static LayoutPlayListMultiSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPlayListMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it; attachToRoot
    // decides whether the views are added to root.
    return ViewDataBinding.<LayoutPlayListMultiSelectBinding>inflateInternal(inflater, R.layout.layout_play_list_multi_select, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutPlayListMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with a null parent and attachToRoot false.
    return ViewDataBinding.<LayoutPlayListMultiSelectBinding>inflateInternal(inflater, R.layout.layout_play_list_multi_select, null, false, component);
  }

  @Deprecated
  public static LayoutPlayListMultiSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns ViewDataBinding.
    return (LayoutPlayListMultiSelectBinding)bind(component, view, R.layout.layout_play_list_multi_select);
  }
}
