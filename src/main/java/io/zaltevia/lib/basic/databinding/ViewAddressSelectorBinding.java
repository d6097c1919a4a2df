/*
 * Holds typed references to the views of the address-selector layout and two bindable variables:
 * an address model and a click callback wrapper. The static inflate and bind methods pass the
 * layout resource to ViewDataBinding, which creates the concrete subclass. The overloads without a
 * component add DataBindingUtil's default component and forward to the deprecated ones. The
 * setters are abstract so the subclass can record which input changed and schedule a rebind. The
 * getters only return the public fields mAddress and mCallback.
 */
package io.zaltevia.lib.basic.databinding;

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

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.view.AddressSelectorView;

public abstract class ViewAddressSelectorBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView funcItemAddAddress;

  @NonNull
  public final View funcItemClick;

  @NonNull
  public final Group groupWithData;

  @NonNull
  public final Group groupWithoutData;

  @NonNull
  public final AppCompatTextView itemViewAddress;

  @NonNull
  public final AppCompatTextView itemViewMobile;

  @NonNull
  public final AppCompatTextView itemViewUsername;

  @NonNull
  public final AppCompatImageView stubItem1;

  @NonNull
  public final AppCompatTextView stubItemEmptyText;

  /**
   * The subclass treats a null address as the no-data state and shows the empty group instead of
   * the data group. Assign it through setAddress, because writing the field directly schedules no
   * rebind.
   */
  @Bindable
  public UserAddressModel mAddress;

  /**
   * The subclass reads this at click time, and a null value turns both clicks into no-ops.
   */
  @Bindable
  public AddressSelectorView.SelectCallbackWrapper mCallback;

  /**
   * The views arrive already located in the inflated hierarchy. _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  public ViewAddressSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView funcItemAddAddress, View funcItemClick, Group groupWithData,
      Group groupWithoutData, AppCompatTextView itemViewAddress, AppCompatTextView itemViewMobile,
      AppCompatTextView itemViewUsername, AppCompatImageView stubItem1,
      AppCompatTextView stubItemEmptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.funcItemAddAddress = funcItemAddAddress;
    this.funcItemClick = funcItemClick;
    this.groupWithData = groupWithData;
    this.groupWithoutData = groupWithoutData;
    this.itemViewAddress = itemViewAddress;
    this.itemViewMobile = itemViewMobile;
    this.itemViewUsername = itemViewUsername;
    this.stubItem1 = stubItem1;
    this.stubItemEmptyText = stubItemEmptyText;
  }

  public abstract void setAddress(@Nullable UserAddressModel address);

  @Nullable
  public UserAddressModel getAddress() {
    return mAddress;
  }

  public abstract void setCallback(@Nullable AddressSelectorView.SelectCallbackWrapper callback);

  @Nullable
  public AddressSelectorView.SelectCallbackWrapper getCallback() {
    return mCallback;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root. Otherwise root only supplies
   * layout parameters, and it may be null.
   */
  @NonNull
  public static ViewAddressSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add binding.getRoot() to a
   * container itself.
   */
  @NonNull
  public static ViewAddressSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that has already been inflated from this layout instead of inflating a new one.
   */
  public static ViewAddressSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAddressSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding ViewDataBinding constructs for the inflated
    // views.
    return ViewDataBinding.<ViewAddressSelectorBinding>inflateInternal(inflater, R.layout.view_address_selector, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewAddressSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewAddressSelectorBinding>inflateInternal(inflater, R.layout.view_address_selector, null, false, component);
  }

  @Deprecated
  public static ViewAddressSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewAddressSelectorBinding)bind(component, view, R.layout.view_address_selector);
  }
}
