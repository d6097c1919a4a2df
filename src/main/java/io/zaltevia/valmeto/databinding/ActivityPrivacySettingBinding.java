/*
 * Exposes five views of the activity_privacy_setting layout as final fields: a custom-recommend
 * background view, a constraint Group, a Switch, a text label and a TitleView. The bind and
 * inflate overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * component-taking ones. Those look the layout up by R.layout.activity_privacy_setting through the
 * base class and cast the result to this type.
 */
package io.zaltevia.valmeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public abstract class ActivityPrivacySettingBinding extends ViewDataBinding {

    @NonNull
    public final View bgCustomRecommend;

    @NonNull
    public final Group groupCustomRecommend;

    @NonNull
    public final Switch switchCustomRecommend;

    @NonNull
    public final AppCompatTextView textCustomRecommend;

    @NonNull
    public final TitleView titleView;

    /**
     * Takes the views in field order, not in the order their slots were mapped; the subclass does
     * the reordering.
     */
    public ActivityPrivacySettingBinding(Object _bindingComponent, View _root, int _localFieldCount, View bgCustomRecommend, Group groupCustomRecommend, Switch switchCustomRecommend, AppCompatTextView textCustomRecommend, TitleView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgCustomRecommend = bgCustomRecommend;
        this.groupCustomRecommend = groupCustomRecommend;
        this.switchCustomRecommend = switchCustomRecommend;
        this.textCustomRecommend = textCustomRecommend;
        this.titleView = titleView;
    }

    /**
     * Same as the two-argument bind with the default component; the view must come from this
     * layout for the cast to succeed.
     */
    public static ActivityPrivacySettingBinding bind(@NonNull View view) { return bind(view, DataBindingUtil.getDefaultComponent()); }

    @NonNull public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean populateFully) { return inflate(inflater, root, populateFully, DataBindingUtil.getDefaultComponent()); }

    @Deprecated public static ActivityPrivacySettingBinding bind(@NonNull View view, @Nullable Object _bindingComponent) { return (ActivityPrivacySettingBinding)bind(_bindingComponent, view, R.layout.activity_privacy_setting); }

    /**
     * root and populateFully go to inflateInternal unchanged.
     */
    @Deprecated @NonNull public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean populateFully, @Nullable Object _bindingComponent) { return (ActivityPrivacySettingBinding)inflateInternal(inflater, R.layout.activity_privacy_setting, root, populateFully, _bindingComponent); }

    @NonNull public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, DataBindingUtil.getDefaultComponent()); }

    /**
     * Passes a null parent and false, leaving the inflated root detached.
     */
    @Deprecated @NonNull public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) { return (ActivityPrivacySettingBinding)inflateInternal(inflater, R.layout.activity_privacy_setting, (ViewGroup)null, false, _bindingComponent); }
}
