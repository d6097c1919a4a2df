/*
 * Exposes the widgets of the activity_verify_code layout as typed fields: a back icon, title,
 * phone and hint texts, the get-code and voice-code texts, and a code-entry layout. Callers obtain
 * an instance from inflate, which builds the tree, or from bind, which wraps an existing one. The
 * overloads without a component argument forward with DataBindingUtil.getDefaultComponent(), and
 * ViewDataBinding returns a concrete subclass that fills the fields.
 */
package io.zaltevia.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.login.R;
import io.zaltevia.lib.basic.widget.edittext.VerityCodeViewLayout;

/**
 * Each field is final and assigned once, so its view reference stays fixed for the binding's
 * lifetime.
 */
public abstract class ActivityVerifyCodeBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView acIvBack;
    @NonNull
    public final AppCompatTextView acTvErrorHint;
    @NonNull
    public final AppCompatTextView acTvGetCode;
    @NonNull
    public final AppCompatTextView acTvPhone;
    @NonNull
    public final AppCompatTextView acTvTitle;
    @NonNull
    public final AppCompatTextView acTvVoiceCode;
    @NonNull
    public final ConstraintLayout clContent;
    @NonNull
    public final LinearLayoutCompat llVoice;
    @NonNull
    public final VerityCodeViewLayout vcVlInputCode;

    /**
     * The nine widgets are stored in declaration order exactly as passed. _localFieldCount goes on
     * to ViewDataBinding.
     */
    public ActivityVerifyCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView acIvBack, AppCompatTextView acTvErrorHint, AppCompatTextView acTvGetCode,
            AppCompatTextView acTvPhone, AppCompatTextView acTvTitle, AppCompatTextView acTvVoiceCode,
            ConstraintLayout clContent, LinearLayoutCompat llVoice, VerityCodeViewLayout vcVlInputCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acIvBack = acIvBack;
        this.acTvErrorHint = acTvErrorHint;
        this.acTvGetCode = acTvGetCode;
        this.acTvPhone = acTvPhone;
        this.acTvTitle = acTvTitle;
        this.acTvVoiceCode = acTvVoiceCode;
        this.clContent = clContent;
        this.llVoice = llVoice;
        this.vcVlInputCode = vcVlInputCode;
    }

    @NonNull
    public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_verify_code. root and attachToRoot behave as in
        // LayoutInflater, and the component may be null.
        return ViewDataBinding.<ActivityVerifyCodeBinding>inflateInternal(inflater, R.layout.activity_verify_code, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attachment, so the caller places binding.getRoot() itself.
        return ViewDataBinding.<ActivityVerifyCodeBinding>inflateInternal(inflater, R.layout.activity_verify_code, null, false, component);
    }

    public static ActivityVerifyCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVerifyCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed on activity_verify_code, so view must be the root of that layout's
        // tree for the cast to match.
        return (ActivityVerifyCodeBinding)bind(component, view, R.layout.activity_verify_code);
    }
}
