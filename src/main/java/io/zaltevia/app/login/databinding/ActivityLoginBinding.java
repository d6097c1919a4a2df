/*
 * Exposes the login screen's views as typed, non-null fields and builds instances from the
 * activity_login layout, either by inflating it or by binding a view tree already inflated from
 * it. Each entry point funnels into the ViewDataBinding helpers bind or inflateInternal with
 * R.layout.activity_login, which the library uses to choose the concrete binding class, and the
 * casts back to ActivityLoginBinding rely on that choice. The overloads without a component
 * forward DataBindingUtil.getDefaultComponent() to the deprecated forms that take the component as
 * a plain Object. Every field is final and set once in the constructor, so a binding's view
 * references never change after creation.
 */
package io.zaltevia.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.login.R;
import io.zaltevia.lib.basic.widget.dialog.DialogButton;
import io.zaltevia.lib.basic.widget.edittext.SeparatorPhoneEditView;

/**
 * 登录页
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox acCbChangeLogin;

  @NonNull
  public final AppCompatCheckBox acCbPwdVisible;

  @NonNull
  public final SeparatorPhoneEditView acEtPhoneNumber;

  @NonNull
  public final AppCompatEditText acEtPwd;

  @NonNull
  public final AppCompatImageView acIvBack;

  @NonNull
  public final AppCompatImageView acIvClear;

  @NonNull
  public final AppCompatImageView acIvLloginWeibo;

  @NonNull
  public final AppCompatImageView acIvLoginQq;

  @NonNull
  public final AppCompatImageView acIvLoginWeixin;

  @NonNull
  public final AppCompatTextView acTvErrorHint;

  @NonNull
  public final AppCompatTextView acTvForgetPwd;

  @NonNull
  public final AppCompatTextView acTvRegion;

  @NonNull
  public final AppCompatTextView acTvTitle;

  @NonNull
  public final LinearLayoutCompat actLlLoginAggreement;

  @NonNull
  public final AppCompatTextView actTvLoginAggreementDes;

  @NonNull
  public final DialogButton btnGetCode;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clPwd;

  @NonNull
  public final RelativeLayout relLayout;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewOne;

  @NonNull
  public final View viewTwo;

  /**
   * Views arrive in field order, which differs from their slot order in ActivityLoginBindingImpl's
   * index table. _localFieldCount goes straight to ViewDataBinding, which sizes its
   * observable-field listener array from it; the implementation passes 0.
   */
  public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox acCbChangeLogin, AppCompatCheckBox acCbPwdVisible,
      SeparatorPhoneEditView acEtPhoneNumber, AppCompatEditText acEtPwd,
      AppCompatImageView acIvBack, AppCompatImageView acIvClear, AppCompatImageView acIvLloginWeibo,
      AppCompatImageView acIvLoginQq, AppCompatImageView acIvLoginWeixin,
      AppCompatTextView acTvErrorHint, AppCompatTextView acTvForgetPwd,
      AppCompatTextView acTvRegion, AppCompatTextView acTvTitle,
      LinearLayoutCompat actLlLoginAggreement, AppCompatTextView actTvLoginAggreementDes,
      DialogButton btnGetCode, ConstraintLayout clContent, ConstraintLayout clPwd,
      RelativeLayout relLayout, View viewLine, View viewOne, View viewTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acCbChangeLogin = acCbChangeLogin;
    this.acCbPwdVisible = acCbPwdVisible;
    this.acEtPhoneNumber = acEtPhoneNumber;
    this.acEtPwd = acEtPwd;
    this.acIvBack = acIvBack;
    this.acIvClear = acIvClear;
    this.acIvLloginWeibo = acIvLloginWeibo;
    this.acIvLoginQq = acIvLoginQq;
    this.acIvLoginWeixin = acIvLoginWeixin;
    this.acTvErrorHint = acTvErrorHint;
    this.acTvForgetPwd = acTvForgetPwd;
    this.acTvRegion = acTvRegion;
    this.acTvTitle = acTvTitle;
    this.actLlLoginAggreement = actLlLoginAggreement;
    this.actTvLoginAggreementDes = actTvLoginAggreementDes;
    this.btnGetCode = btnGetCode;
    this.clContent = clContent;
    this.clPwd = clPwd;
    this.relLayout = relLayout;
    this.viewLine = viewLine;
    this.viewOne = viewOne;
    this.viewTwo = viewTwo;
  }

  /**
   * Attaches to a view tree already inflated from activity_login, using the default component,
   * which stays null unless one was set through DataBindingUtil.setDefaultComponent.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new tree is added to root. With false, root only supplies layout
   * parameters and may be null.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only when the view came from activity_login, because the library resolves the
    // binding class from the layout id passed here.
    return (ActivityLoginBinding)bind(bindingComponent, view, R.layout.activity_login);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates through DataBindingUtil and binds in the same step, so the returned
    // object already holds all view references.
    return (ActivityLoginBinding)inflateInternal(inflater, R.layout.activity_login, root,
        attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is left detached and without parent layout
    // parameters; the caller must attach it, for example through setContentView(getRoot()).
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as the three-argument form with root null and attachToRoot false.
    return (ActivityLoginBinding)inflateInternal(inflater, R.layout.activity_login, null, false, bindingComponent);
  }
}
