/*
 * Holds typed references to the views of the item_my_address layout together with a bindable
 * UserAddressModel, and offers static factories that either inflate that layout or attach to a
 * view already inflated from it. The non-deprecated factories supply DataBindingUtil's default
 * component and forward to the deprecated overloads, which pass R.layout.item_my_address to
 * ViewDataBinding.inflateInternal or bind. A subclass must implement setVarAddress, and
 * getVarAddress returns whatever that setter last stored in mVarAddress.
 */
package io.zaltevia.lib.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.lib.basic.R;

public abstract class ItemMyAddressBinding extends ViewDataBinding {
  @NonNull
  public final View funcEdit;

  @NonNull
  public final AppCompatTextView itemAddress;

  @NonNull
  public final AppCompatTextView itemMarkDefault;

  @NonNull
  public final AppCompatTextView itemMobile;

  @NonNull
  public final AppCompatTextView itemUsername;

  @NonNull
  public final AppCompatImageView stubFuncEdit;

  /**
   * Last model passed to setVarAddress; it is null until one is set, and the subclass reads it
   * each time it writes the views.
   */
  @Bindable
  public UserAddressModel mVarAddress;

  /**
   * Receives views already looked up from the inflated hierarchy and passes _localFieldCount to
   * ViewDataBinding unchanged.
   */
  public ItemMyAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View funcEdit, AppCompatTextView itemAddress, AppCompatTextView itemMarkDefault,
      AppCompatTextView itemMobile, AppCompatTextView itemUsername,
      AppCompatImageView stubFuncEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.funcEdit = funcEdit;
    this.itemAddress = itemAddress;
    this.itemMarkDefault = itemMarkDefault;
    this.itemMobile = itemMobile;
    this.itemUsername = itemUsername;
    this.stubFuncEdit = stubFuncEdit;
  }

  /**
   * Implementations store the model and schedule a rebind; null is allowed, and the views then
   * show the model's absent state.
   */
  public abstract void setVarAddress(@Nullable UserAddressModel varAddress);

  @Nullable
  public UserAddressModel getVarAddress() {
    return mVarAddress;
  }

  /**
   * A null root is accepted, in which case attachToRoot has no effect and the layout is returned
   * unattached.
   */
  @NonNull
  public static ItemMyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMyAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view inflated from item_my_address rather than inflating a new one, using the
   * default component.
   */
  public static ItemMyAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here, so changing the layout resource in this one call changes it
    // for every factory.
    return ViewDataBinding.<ItemMyAddressBinding>inflateInternal(inflater, R.layout.item_my_address, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemMyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller adds the returned root to a
    // container itself.
    return ViewDataBinding.<ItemMyAddressBinding>inflateInternal(inflater, R.layout.item_my_address, null, false, component);
  }

  @Deprecated
  public static ItemMyAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from item_my_address.
    return (ItemMyAddressBinding)bind(component, view, R.layout.item_my_address);
  }
}
