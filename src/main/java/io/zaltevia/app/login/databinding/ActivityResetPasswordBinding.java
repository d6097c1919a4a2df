/*
 * Gives typed references to the widgets of the activity_reset_password layout, so screen code
 * reaches each one through a field rather than a lookup by id. A caller gets an instance in one of
 * two ways: the inflate overloads build a new view tree, and the bind overloads wrap a tree that
 * already exists. Both routes end in the androidx ViewDataBinding machinery, which returns a
 * concrete subclass whose constructor fills every field. Each overload without a component
 * argument forwards to its twin with DataBindingUtil.getDefaultComponent(). As a result, only the
 * deprecated component-taking forms name the layout id.
 */
package io.zaltevia.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * Instances come only from the factories below. Each field is final and set once in the
 * constructor, so a binding's view references never change for its lifetime.
 */
public abstract class ActivityResetPasswordBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox acCbPwdVisible;
    @NonNull
    public final AppCompatEditText acEtCode;
    @NonNull
    public final AppCompatEditText acEtPassword;
    @NonNull
    public final AppCompatImageView acIvBack;
    @NonNull
    public final AppCompatImageView acIvClear;
    @NonNull
    public final AppCompatTextView acTvErrorHint;
    @NonNull
    public final AppCompatTextView acTvGetCode;
    @NonNull
    public final AppCompatTextView acTvRegion;
    @NonNull
    public final AppCompatTextView acTvServiceName;
    @NonNull
    public final AppCompatTextView acTvServicePhone;
    @NonNull
    public final AppCompatTextView acTvTitle;
    @NonNull
    public final AppCompatTextView acTvVoiceCode;
    @NonNull
    public final AppCompatTextView acTvWorkTime;
    @NonNull
    public final ConstraintLayout clContent;
    @NonNull
    public final ConstraintLayout clPwd;
    @NonNull
    public final DialogButton dbGetCode;
    @NonNull
    public final LinearLayoutCompat llVoice;
    @NonNull
    public final SeparatorPhoneEditView spEtPhone;
    @NonNull
    public final View viewLine;
    @NonNull
    public final View viewLineCode;
    @NonNull
    public final View viewOne;
    @NonNull
    public final View viewThree;
    @NonNull
    public final View viewTwo;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding, which uses it to size its tracking of
     * observable fields. The widget arguments arrive in the same order as the field declarations
     * and are stored exactly as given.
     */
    public ActivityResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatCheckBox acCbPwdVisible, AppCompatEditText acEtCode, AppCompatEditText acEtPassword,
            AppCompatImageView acIvBack, AppCompatImageView acIvClear, AppCompatTextView acTvErrorHint,
            AppCompatTextView acTvGetCode, AppCompatTextView acTvRegion, AppCompatTextView acTvServiceName,
            AppCompatTextView acTvServicePhone, AppCompatTextView acTvTitle, AppCompatTextView acTvVoiceCode,
            AppCompatTextView acTvWorkTime, ConstraintLayout clContent, ConstraintLayout clPwd,
            DialogButton dbGetCode, LinearLayoutCompat llVoice, SeparatorPhoneEditView spEtPhone, View viewLine,
            View viewLineCode, View viewOne, View viewThree, View viewTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acCbPwdVisible = acCbPwdVisible;
        this.acEtCode = acEtCode;
        this.acEtPassword = acEtPassword;
        this.acIvBack = acIvBack;
        this.acIvClear = acIvClear;
        this.acTvErrorHint = acTvErrorHint;
        this.acTvGetCode = acTvGetCode;
        this.acTvRegion = acTvRegion;
        this.acTvServiceName = acTvServiceName;
        this.acTvServicePhone = acTvServicePhone;
        this.acTvTitle = acTvTitle;
        this.acTvVoiceCode = acTvVoiceCode;
        this.acTvWorkTime = acTvWorkTime;
        this.clContent = clContent;
        this.clPwd = clPwd;
        this.dbGetCode = dbGetCode;
        this.llVoice = llVoice;
        this.spEtPhone = spEtPhone;
        this.viewLine = viewLine;
        this.viewLineCode = viewLineCode;
        this.viewOne = viewOne;
        this.viewThree = viewThree;
        this.viewTwo = viewTwo;
    }

    @NonNull
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // attachToRoot keeps its LayoutInflater meaning: with true and a non-null root, the
        // inflated tree is added to root; with false, root only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_reset_password and binds the result in one
        // step. The component, which may be null, is kept by the binding for resolving binding
        // adapters.
        return ViewDataBinding.<ActivityResetPasswordBinding>inflateInternal(inflater, R.layout.activity_reset_password, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent. The returned root therefore carries no container layout params,
        // and the caller must attach it, for example with setContentView on binding.getRoot().
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The null root and false attachToRoot match the parentless overload above, so the tree is
        // left detached.
        return ViewDataBinding.<ActivityResetPasswordBinding>inflateInternal(inflater, R.layout.activity_reset_password, null, false, component);
    }

    public static ActivityResetPasswordBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated instead of creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityResetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed on the layout id, so view must be the root of a tree inflated from
        // activity_reset_password for the cast to the reset-password binding to hold.
        return (ActivityResetPasswordBinding)bind(component, view, R.layout.activity_reset_password);
    }
}
