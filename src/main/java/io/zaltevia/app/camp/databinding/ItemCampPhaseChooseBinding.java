/*
 * Exposes ten views of the item_camp_phase_choose layout as public final fields, plus the
 * CampPhaseModel bound to them. The static inflate and bind methods create or attach an instance
 * for that layout. The concrete subclass supplies setItem and the pass that copies the model into
 * the views. Callers get a binding and call setItem, and the data binding library later runs the
 * pending rebind.
 */
package io.zaltevia.app.camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.model.CampPhaseModel;

public abstract class ItemCampPhaseChooseBinding extends ViewDataBinding {
  /**
   * Root ConstraintLayout of the row; the subclass passes mapped slot 0 here, which is the
   * inflated root view.
   */
  @NonNull
  public final ConstraintLayout bgRoot;

  @NonNull
  public final Group groupCountdown;

  @NonNull
  public final AppCompatTextView itemCampPhaseCountdown;

  @NonNull
  public final AppCompatTextView itemPhaseDate;

  @NonNull
  public final AppCompatTextView itemPhaseNumber;

  @NonNull
  public final AppCompatTextView itemPhasePrice;

  @NonNull
  public final AppCompatImageView stubChooseMark;

  @NonNull
  public final AppCompatTextView stubItemCampPhaseCountdown;

  @NonNull
  public final AppCompatTextView stubOutDateMark;

  @NonNull
  public final Space stubTopSpace;

  /**
   * Holds the last model given to setItem, and the subclass's binding pass reads it from here.
   * Assigning the field directly sets no dirty bit and schedules no refresh, so the views keep
   * their old text.
   */
  @Bindable
  public CampPhaseModel mItem;

  /**
   * Only stores the views the subclass already located. The subclass passes 0 for
   * _localFieldCount, so no observable fields are watched.
   */
  public ItemCampPhaseChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgRoot, Group groupCountdown, AppCompatTextView itemCampPhaseCountdown,
      AppCompatTextView itemPhaseDate, AppCompatTextView itemPhaseNumber,
      AppCompatTextView itemPhasePrice, AppCompatImageView stubChooseMark,
      AppCompatTextView stubItemCampPhaseCountdown, AppCompatTextView stubOutDateMark,
      Space stubTopSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgRoot = bgRoot;
    this.groupCountdown = groupCountdown;
    this.itemCampPhaseCountdown = itemCampPhaseCountdown;
    this.itemPhaseDate = itemPhaseDate;
    this.itemPhaseNumber = itemPhaseNumber;
    this.itemPhasePrice = itemPhasePrice;
    this.stubChooseMark = stubChooseMark;
    this.stubItemCampPhaseCountdown = stubItemCampPhaseCountdown;
    this.stubOutDateMark = stubOutDateMark;
    this.stubTopSpace = stubTopSpace;
  }

  /**
   * The subclass stores the model, flags it dirty and requests a rebind. Null is accepted: on the
   * next pass the date and price text become null.
   */
  public abstract void setItem(@Nullable CampPhaseModel item);

  @Nullable
  public CampPhaseModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemCampPhaseChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default binding component. With attachToParent false, the parent only supplies
    // layout parameters and the caller adds the root itself.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCampPhaseChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add getRoot() to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCampPhaseChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every inflate overload ends here; inflateInternal inflates item_camp_phase_choose and
    // returns the binding for that layout.
    return ViewDataBinding.<ItemCampPhaseChooseBinding>inflateInternal(inflater, R.layout.item_camp_phase_choose, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemCampPhaseChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCampPhaseChooseBinding>inflateInternal(inflater, R.layout.item_camp_phase_choose, null, false, component);
  }

  public static ItemCampPhaseChooseBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from item_camp_phase_choose, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCampPhaseChooseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of item_camp_phase_choose, since the binding
    // is looked up by that layout id.
    return (ItemCampPhaseChooseBinding)bind(component, view, R.layout.item_camp_phase_choose);
  }
}
