/*
 * Exposes ten views of the item_training_camp_main layout as public final fields, including a
 * ShadowLayout root, and holds the bound CampMainListModel. Static inflate and bind methods create
 * or attach an instance for that layout. The concrete subclass implements setItem and the pass
 * that writes the model and its current phase into the views. The view fields are set once by the
 * constructor and never change.
 */
package io.zaltevia.app.camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.model.CampMainListModel;
import io.zaltevia.baselibrary.view.ShadowLayout;

public abstract class ItemTrainingCampMainBinding extends ViewDataBinding {
  @NonNull
  public final Group groupTrainingListCountdown;

  @NonNull
  public final AppCompatTextView itemTrainingMainCountdown;

  @NonNull
  public final AppCompatTextView itemTrainingMainOriginPrice;

  @NonNull
  public final AppCompatImageView itemTrainingMainPic;

  @NonNull
  public final AppCompatTextView itemTrainingMainPrice;

  @NonNull
  public final AppCompatTextView itemTrainingMainStudyCount;

  @NonNull
  public final AppCompatTextView itemTrainingMainTitle;

  /**
   * The row's root, which the subclass fills from mapped slot 0.
   */
  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final AppCompatTextView stubItemTrainingMainCountdown;

  /**
   * Typed as a plain View; the subclass's binding pass never writes to it.
   */
  @NonNull
  public final View stubItemTrainingMainHover;

  /**
   * Holds the last model given to setItem, and the binding pass reads it from here. Writing the
   * field directly marks nothing dirty, so the views keep their old values until the next rebind.
   */
  @Bindable
  public CampMainListModel mItem;

  /**
   * Stores the views the subclass located. The subclass passes 0 for _localFieldCount, so no
   * observable fields are tracked.
   */
  public ItemTrainingCampMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupTrainingListCountdown, AppCompatTextView itemTrainingMainCountdown,
      AppCompatTextView itemTrainingMainOriginPrice, AppCompatImageView itemTrainingMainPic,
      AppCompatTextView itemTrainingMainPrice, AppCompatTextView itemTrainingMainStudyCount,
      AppCompatTextView itemTrainingMainTitle, ShadowLayout shadowLayout,
      AppCompatTextView stubItemTrainingMainCountdown, View stubItemTrainingMainHover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupTrainingListCountdown = groupTrainingListCountdown;
    this.itemTrainingMainCountdown = itemTrainingMainCountdown;
    this.itemTrainingMainOriginPrice = itemTrainingMainOriginPrice;
    this.itemTrainingMainPic = itemTrainingMainPic;
    this.itemTrainingMainPrice = itemTrainingMainPrice;
    this.itemTrainingMainStudyCount = itemTrainingMainStudyCount;
    this.itemTrainingMainTitle = itemTrainingMainTitle;
    this.shadowLayout = shadowLayout;
    this.stubItemTrainingMainCountdown = stubItemTrainingMainCountdown;
    this.stubItemTrainingMainHover = stubItemTrainingMainHover;
  }

  /**
   * The subclass stores the model, flags it dirty and requests a rebind. Null is allowed: it
   * empties the title, study count and price text and hides the original price on the next pass.
   */
  public abstract void setItem(@Nullable CampMainListModel item);

  @Nullable
  public CampMainListModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemTrainingCampMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default component. With attachToParent false, the parent only supplies layout
    // parameters and the caller adds the root later.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTrainingCampMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTrainingCampMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every inflate overload ends here, inflating item_training_camp_main and returning its
    // binding.
    return ViewDataBinding.<ItemTrainingCampMainBinding>inflateInternal(inflater, R.layout.item_training_camp_main, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemTrainingCampMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTrainingCampMainBinding>inflateInternal(inflater, R.layout.item_training_camp_main, null, false, component);
  }

  public static ItemTrainingCampMainBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from item_training_camp_main, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTrainingCampMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being that layout's root, since the binding is chosen by the
    // layout id.
    return (ItemTrainingCampMainBinding)bind(component, view, R.layout.item_training_camp_main);
  }
}
