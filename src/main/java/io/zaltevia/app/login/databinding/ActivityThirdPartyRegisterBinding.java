/*
 * Holds typed references to the widgets of the activity_third_party_register layout: a phone
 * field, region and clear controls, a get-code button and service text lines. The inflate
 * overloads create the tree, and bind wraps an existing one. Both end in ViewDataBinding, which
 * returns a concrete subclass that fills the final fields through the constructor. Each overload
 * without a component argument passes DataBindingUtil.getDefaultComponent() to its deprecated
 * twin, which is the only place the layout id appears.
 */
package io.zaltevia.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.login.R;
import io.zaltevia.lib.basic.widget.dialog.DialogButton;
import io.zaltevia.lib.basic.widget.edittext.SeparatorPhoneEditView;

/**
 * Factories are the only source of instances, and each field is final, so a view reference seen
 * once stays the same for the binding's life.
 */
public abstract class ActivityThirdPartyRegisterBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView acIvBack;
    @NonNull
    public final AppCompatImageView acIvClear;
    @NonNull
    public final AppCompatTextView acTvErrorHint;
    @NonNull
    public final AppCompatTextView acTvRegion;
    @NonNull
    public final AppCompatTextView acTvService;
    @NonNull
    public final AppCompatTextView acTvServiceName;
    @NonNull
    public final AppCompatTextView acTvServicePhone;
    @NonNull
    public final AppCompatTextView acTvTitle;
    @NonNull
    public final AppCompatTextView acTvWorkTime;
    @NonNull
    public final DialogButton btnGetCode;
    @NonNull
    public final ConstraintLayout clContent;
    @NonNull
    public final SeparatorPhoneEditView spEvPhoneNumber;
    @NonNull
    public final View viewLine;
    @NonNull
    public final View viewOne;

    /**
     * The widget parameters follow field declaration order and are stored without change.
     * _localFieldCount goes to ViewDataBinding to size its observer tracking.
     */
    public ActivityThirdPartyRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView acIvBack, AppCompatImageView acIvClear, AppCompatTextView acTvErrorHint,
            AppCompatTextView acTvRegion, AppCompatTextView acTvService, AppCompatTextView acTvServiceName,
            AppCompatTextView acTvServicePhone, AppCompatTextView acTvTitle, AppCompatTextView acTvWorkTime,
            DialogButton btnGetCode, ConstraintLayout clContent, SeparatorPhoneEditView spEvPhoneNumber,
            View viewLine, View viewOne) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acIvBack = acIvBack;
        this.acIvClear = acIvClear;
        this.acTvErrorHint = acTvErrorHint;
        this.acTvRegion = acTvRegion;
        this.acTvService = acTvService;
        this.acTvServiceName = acTvServiceName;
        this.acTvServicePhone = acTvServicePhone;
        this.acTvTitle = acTvTitle;
        this.acTvWorkTime = acTvWorkTime;
        this.btnGetCode = btnGetCode;
        this.clContent = clContent;
        this.spEvPhoneNumber = spEvPhoneNumber;
        this.viewLine = viewLine;
        this.viewOne = viewOne;
    }

    @NonNull
    public static ActivityThirdPartyRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true and a non-null root, the new tree is added to root; otherwise
        // root, if given, only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityThirdPartyRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_third_party_register and returns its binding.
        // The component may be null.
        return ViewDataBinding.<ActivityThirdPartyRegisterBinding>inflateInternal(inflater, R.layout.activity_third_party_register, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityThirdPartyRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the tree without a parent, for a caller that attaches binding.getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityThirdPartyRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with false attachToRoot yields a detached tree, as the single-argument
        // overload promises.
        return ViewDataBinding.<ActivityThirdPartyRegisterBinding>inflateInternal(inflater, R.layout.activity_third_party_register, null, false, component);
    }

    public static ActivityThirdPartyRegisterBinding bind(@NonNull View view) {
        // Use this when the layout was inflated elsewhere and only the field references are
        // needed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityThirdPartyRegisterBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The mapping lookup uses the layout id, so view must be the root of an
        // activity_third_party_register tree for this cast to fit.
        return (ActivityThirdPartyRegisterBinding)bind(component, view, R.layout.activity_third_party_register);
    }
}
