/*
 * Base binding type for the register guide login fragment. It exposes the four id-tagged views and
 * one holder variable, and leaves storing and applying the holder to the generated subclass.
 * Callers obtain it by inflating the layout or by binding an existing view.
 */
package io.zaltevia.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.login.R;
import io.zaltevia.app.login.viewmodel.loginguide.LoginCheckBoxHolder;

/**
 * Typed handles to the views of R.layout.fragment_register_guide_login, and its holder variable,
 * whose listener the agreement box reports to.
 */
public abstract class FragmentRegisterGuideLoginBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayoutCompat actLlLoginAggreement;
    @NonNull
    public final AppCompatCheckBox cbAgree;
    @NonNull
    public final AppCompatTextView loginRegisterGuideLogin;
    @NonNull
    public final AppCompatTextView loginRegisterGuideWeixin;

    /**
     * Null until setHolder is called; the subclass writes it and getHolder reads it.
     */
    @Nullable
    protected LoginCheckBoxHolder mHolder;

    protected FragmentRegisterGuideLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayoutCompat actLlLoginAggreement, AppCompatCheckBox cbAgree,
            AppCompatTextView loginRegisterGuideLogin, AppCompatTextView loginRegisterGuideWeixin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actLlLoginAggreement = actLlLoginAggreement;
        this.cbAgree = cbAgree;
        this.loginRegisterGuideLogin = loginRegisterGuideLogin;
        this.loginRegisterGuideWeixin = loginRegisterGuideWeixin;
    }

    /**
     * Implemented by the subclass, which stores the holder and schedules a rebind.
     */
    public abstract void setHolder(@Nullable LoginCheckBoxHolder holder);

    @Nullable
    public LoginCheckBoxHolder getHolder() {
        // Returns null if no holder was set.
        return mHolder;
    }

    @NonNull
    public static FragmentRegisterGuideLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout with the default component; attachToRoot follows LayoutInflater's
        // meaning.
        return ViewDataBinding.<FragmentRegisterGuideLoginBinding>inflateInternal(inflater,
                R.layout.fragment_register_guide_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRegisterGuideLoginBinding bind(@NonNull View view) {
        // The view must be the root of this layout for the cast to hold.
        return (FragmentRegisterGuideLoginBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.fragment_register_guide_login);
    }
}
