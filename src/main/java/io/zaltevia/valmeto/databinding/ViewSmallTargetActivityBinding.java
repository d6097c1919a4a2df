/*
 * Declares typed handles for the small-target layout: a container, a progress bar, a finish tag,
 * and three steps. Each step has a title text, an image and a gift text. It also declares the
 * static inflate and bind entry points for R.layout.view_small_target_activity. The constructor
 * forwards the component, root and field count to ViewDataBinding and stores the twelve views that
 * ViewSmallTargetActivityBindingImpl finds. Overloads without a component use DataBindingUtil's
 * default component. Every path ends in inflateInternal or the base bind, and the result is cast
 * to this type.
 */
package io.zaltevia.valmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.valmeto.R;

public abstract class ViewSmallTargetActivityBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clTingShuProgress;
    /**
     * The three step images come from slots 5, 6 and 7 (iv_ting_step1 to iv_ting_step3).
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivTingStep1;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivTingStep2;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivTingStep3;
    /**
     * Filled from slot 4 (progress_bar_ting). It is typed as the framework ProgressBar, not an
     * AppCompat widget.
     */
    @NonNull
    public final android.widget.ProgressBar progressBarTing;
    /**
     * Filled from slot 11 (tv_finish_tag), the highest slot in the map.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvFinishTag;
    /**
     * The step title texts come from slots 1 to 3 and the matching gift texts from slots 8 to 10.
     * For example, tvTingStep2 is slot 2 and tvTingStep2Gift is slot 9.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTingStep1;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTingStep1Gift;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTingStep2;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTingStep2Gift;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTingStep3;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTingStep3Gift;

    /**
     * All twelve views are assigned by position. The Impl's super call must cast its slots in this
     * same parameter order: container, three images, progress bar, finish tag, then each step's
     * text followed by its gift text.
     */
    public ViewSmallTargetActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clTingShuProgress
        , androidx.appcompat.widget.AppCompatImageView ivTingStep1
        , androidx.appcompat.widget.AppCompatImageView ivTingStep2
        , androidx.appcompat.widget.AppCompatImageView ivTingStep3
        , android.widget.ProgressBar progressBarTing
        , androidx.appcompat.widget.AppCompatTextView tvFinishTag
        , androidx.appcompat.widget.AppCompatTextView tvTingStep1
        , androidx.appcompat.widget.AppCompatTextView tvTingStep1Gift
        , androidx.appcompat.widget.AppCompatTextView tvTingStep2
        , androidx.appcompat.widget.AppCompatTextView tvTingStep2Gift
        , androidx.appcompat.widget.AppCompatTextView tvTingStep3
        , androidx.appcompat.widget.AppCompatTextView tvTingStep3Gift
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clTingShuProgress = clTingShuProgress;
        this.ivTingStep1 = ivTingStep1;
        this.ivTingStep2 = ivTingStep2;
        this.ivTingStep3 = ivTingStep3;
        this.progressBarTing = progressBarTing;
        this.tvFinishTag = tvFinishTag;
        this.tvTingStep1 = tvTingStep1;
        this.tvTingStep1Gift = tvTingStep1Gift;
        this.tvTingStep2 = tvTingStep2;
        this.tvTingStep2Gift = tvTingStep2Gift;
        this.tvTingStep3 = tvTingStep3;
        this.tvTingStep3Gift = tvTingStep3Gift;
    }

    @NonNull
    public static io.zaltevia.valmeto.databinding.ViewSmallTargetActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root. With false, root only
        // supplies layout parameters, and a null root supplies neither.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static io.zaltevia.valmeto.databinding.ViewSmallTargetActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller must add getRoot() to a view
        // hierarchy.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static io.zaltevia.valmeto.databinding.ViewSmallTargetActivityBinding inflate(@NonNull android.view.LayoutInflater inflater
            , @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id decides what is inflated. The cast holds only if the library builds this
        // binding type for view_small_target_activity.
        return (ViewSmallTargetActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.view_small_target_activity, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static io.zaltevia.valmeto.databinding.ViewSmallTargetActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Equivalent to the four-argument form with a null root and attachToRoot false.
        return (ViewSmallTargetActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.view_small_target_activity, null, false, bindingComponent);
    }
    public static io.zaltevia.valmeto.databinding.ViewSmallTargetActivityBinding bind(@NonNull android.view.View view) {
        // Binds an existing view using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static io.zaltevia.valmeto.databinding.ViewSmallTargetActivityBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The cast assumes the base bind returns a binding made for view_small_target_activity.
        return (ViewSmallTargetActivityBinding)bind(bindingComponent, view, R.layout.view_small_target_activity);
    }
}
