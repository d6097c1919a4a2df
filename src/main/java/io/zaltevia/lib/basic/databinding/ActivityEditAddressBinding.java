/*
 * Declares typed view handles and three bindable variables for the R.layout.activity_edit_address
 * layout. Callers get an instance through inflate or bind. Both paths go through ViewDataBinding,
 * which builds the concrete subclass for this layout and passes each view to the constructor,
 * where it is kept in a final field. The variables are a view model, a click wrapper and a
 * select-mode flag. Plain getters here read them, and only abstract setters, which a subclass
 * supplies, write them.
 */
package io.zaltevia.lib.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.address.EditAddressActivity;
import io.zaltevia.lib.basic.address.EditAddressViewModel;

public abstract class ActivityEditAddressBinding extends ViewDataBinding {
  /**
   * These three are ConstraintLayout Barrier helpers for the address, mobile and username rows. A
   * barrier sits at the outer edge of the views it references, so any view constrained to it
   * follows whichever referenced view reaches furthest.
   */
  @NonNull
  public final Barrier barrierAddress;

  @NonNull
  public final Barrier barrierMobile;

  @NonNull
  public final Barrier barrierUsername;

  @NonNull
  public final AppCompatTextView clickDefaultAddress;

  /**
   * There is one error text per input (address, area, mobile and username), each a separate view
   * from the input it belongs to.
   */
  @NonNull
  public final AppCompatTextView errorTextAddress;

  @NonNull
  public final AppCompatTextView errorTextArea;

  @NonNull
  public final AppCompatTextView errorTextMobile;

  @NonNull
  public final AppCompatTextView errorTextUsername;

  @NonNull
  public final AppCompatTextView funcDelete;

  @NonNull
  public final AppCompatTextView funcSave;

  @NonNull
  public final AppCompatImageView icDefaultAddress;

  @NonNull
  public final View stubDivider0;

  @NonNull
  public final View stubDivider1;

  @NonNull
  public final View stubDivider2;

  @NonNull
  public final View stubDivider3;

  @NonNull
  public final View stubDivider4;

  @NonNull
  public final AppCompatImageView stubIcMore1;

  @NonNull
  public final AppCompatTextView stubTextAddress;

  @NonNull
  public final AppCompatTextView stubTextArea;

  @NonNull
  public final AppCompatTextView stubTextMobile;

  @NonNull
  public final AppCompatTextView stubTextUsername;

  /**
   * Address, mobile and username are editable AppCompatEditText fields. textArea is a plain
   * AppCompatTextView, so its content is set by code or binding rather than typed by the user.
   */
  @NonNull
  public final AppCompatEditText textAddress;

  @NonNull
  public final AppCompatTextView textArea;

  @NonNull
  public final AppCompatEditText textMobile;

  @NonNull
  public final AppCompatEditText textUsername;

  @NonNull
  public final TitleView titleView;

  /**
   * The bindable variables start as null, null and false until the matching setter runs. The
   * getters below return these fields as they stand.
   */
  @Bindable
  public EditAddressViewModel mViewModel;

  @Bindable
  public EditAddressActivity.OnClickWrapper mClickCallback;

  @Bindable
  public boolean mSelectMode;

  /**
   * Each view argument is stored unchanged, in the same order as the fields. _localFieldCount is
   * forwarded to ViewDataBinding, which uses it for tracking observable fields.
   */
  public ActivityEditAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierAddress, Barrier barrierMobile, Barrier barrierUsername,
      AppCompatTextView clickDefaultAddress, AppCompatTextView errorTextAddress,
      AppCompatTextView errorTextArea, AppCompatTextView errorTextMobile,
      AppCompatTextView errorTextUsername, AppCompatTextView funcDelete,
      AppCompatTextView funcSave, AppCompatImageView icDefaultAddress, View stubDivider0,
      View stubDivider1, View stubDivider2, View stubDivider3, View stubDivider4,
      AppCompatImageView stubIcMore1, AppCompatTextView stubTextAddress,
      AppCompatTextView stubTextArea, AppCompatTextView stubTextMobile,
      AppCompatTextView stubTextUsername, AppCompatEditText textAddress,
      AppCompatTextView textArea, AppCompatEditText textMobile, AppCompatEditText textUsername,
      TitleView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierAddress = barrierAddress;
    this.barrierMobile = barrierMobile;
    this.barrierUsername = barrierUsername;
    this.clickDefaultAddress = clickDefaultAddress;
    this.errorTextAddress = errorTextAddress;
    this.errorTextArea = errorTextArea;
    this.errorTextMobile = errorTextMobile;
    this.errorTextUsername = errorTextUsername;
    this.funcDelete = funcDelete;
    this.funcSave = funcSave;
    this.icDefaultAddress = icDefaultAddress;
    this.stubDivider0 = stubDivider0;
    this.stubDivider1 = stubDivider1;
    this.stubDivider2 = stubDivider2;
    this.stubDivider3 = stubDivider3;
    this.stubDivider4 = stubDivider4;
    this.stubIcMore1 = stubIcMore1;
    this.stubTextAddress = stubTextAddress;
    this.stubTextArea = stubTextArea;
    this.stubTextMobile = stubTextMobile;
    this.stubTextUsername = stubTextUsername;
    this.textAddress = textAddress;
    this.textArea = textArea;
    this.textMobile = textMobile;
    this.textUsername = textUsername;
    this.titleView = titleView;
  }

  /**
   * This is abstract, so the concrete binding decides how the value reaches mViewModel and the
   * views; null is an allowed argument.
   */
  public abstract void setViewModel(@Nullable EditAddressViewModel viewModel);

  @Nullable
  public EditAddressViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClickCallback(@Nullable EditAddressActivity.OnClickWrapper clickCallback);

  @Nullable
  public EditAddressActivity.OnClickWrapper getClickCallback() {
    return mClickCallback;
  }

  /**
   * Like the other setters this is abstract; getSelectMode returns false until some value has been
   * set.
   */
  public abstract void setSelectMode(boolean selectMode);

  public boolean getSelectMode() {
    return mSelectMode;
  }

  /**
   * This overload supplies DataBindingUtil's default component. With attachToRoot false, root only
   * supplies layout parameters, and the inflated tree is not added to it.
   */
  @NonNull
  public static ActivityEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_edit_address and returns the binding for it,
    // typed as this class.
    return ViewDataBinding.<ActivityEditAddressBinding>inflateInternal(inflater, R.layout.activity_edit_address, root, attachToRoot, component);
  }

  /**
   * This inflates with no parent, so the root view stays detached and gets no layout parameters
   * from a parent.
   */
  @NonNull
  public static ActivityEditAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditAddressBinding>inflateInternal(inflater, R.layout.activity_edit_address, null, false, component);
  }

  /**
   * This binds a view already inflated from this layout, using the default component.
   */
  public static ActivityEditAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind looks up the binding for activity_edit_address, and the cast assumes the
    // view came from that layout.
    return (ActivityEditAddressBinding)bind(component, view, R.layout.activity_edit_address);
  }
}
