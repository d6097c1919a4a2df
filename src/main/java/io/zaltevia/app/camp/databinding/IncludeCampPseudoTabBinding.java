/*
 * Holds references to the views of the include_camp_pseudo_tab layout plus a bindable
 * CampInfoRespModel. The views are its root ConstraintLayout, four plain views and two text views.
 * The header binding embeds one of these and passes its own item down. Standalone use goes through
 * the inflate and bind overloads, and each of them resolves to a ViewDataBinding call with this
 * layout id.
 */
package io.zaltevia.app.camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.model.CampInfoRespModel;

public abstract class IncludeCampPseudoTabBinding extends ViewDataBinding {
  /**
   * The layout's root; the subclass reads it from slot 0 of the mapped array.
   */
  @NonNull
  public final ConstraintLayout campTabRoot;

  @NonNull
  public final View clickTabComment;

  @NonNull
  public final View clickTabDetail;

  @NonNull
  public final View stubCommentTabSelect;

  @NonNull
  public final View stubDetailTabSelect;

  @NonNull
  public final AppCompatTextView textTabComment;

  @NonNull
  public final AppCompatTextView textTabDetail;

  /**
   * Starts as null. The header binding supplies it whenever the header rebinds for an item change
   * or a full rebind.
   */
  @Bindable
  public CampInfoRespModel mItem;

  public IncludeCampPseudoTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout campTabRoot, View clickTabComment, View clickTabDetail,
      View stubCommentTabSelect, View stubDetailTabSelect, AppCompatTextView textTabComment,
      AppCompatTextView textTabDetail) {
    // The subclass passes 0 local fields, so nothing here is observed through onFieldChange.
    super(_bindingComponent, _root, _localFieldCount);
    this.campTabRoot = campTabRoot;
    this.clickTabComment = clickTabComment;
    this.clickTabDetail = clickTabDetail;
    this.stubCommentTabSelect = stubCommentTabSelect;
    this.stubDetailTabSelect = stubDetailTabSelect;
    this.textTabComment = textTabComment;
    this.textTabDetail = textTabDetail;
  }

  /**
   * The subclass only stores the value.
   */
  public abstract void setItem(@Nullable CampInfoRespModel item);

  @Nullable
  public CampInfoRespModel getItem() {
    return mItem;
  }

  @NonNull
  public static IncludeCampPseudoTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeCampPseudoTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeCampPseudoTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflation with a parent ends here; attachToRoot decides whether the new view is added to
    // root.
    return ViewDataBinding.<IncludeCampPseudoTabBinding>inflateInternal(inflater, R.layout.include_camp_pseudo_tab, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IncludeCampPseudoTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: no parent is used, so the caller must add the root view itself.
    return ViewDataBinding.<IncludeCampPseudoTabBinding>inflateInternal(inflater, R.layout.include_camp_pseudo_tab, null, false, component);
  }

  public static IncludeCampPseudoTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeCampPseudoTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only if view was inflated from include_camp_pseudo_tab.
    return (IncludeCampPseudoTabBinding) ViewDataBinding.bind(component, view, R.layout.include_camp_pseudo_tab);
  }
}
