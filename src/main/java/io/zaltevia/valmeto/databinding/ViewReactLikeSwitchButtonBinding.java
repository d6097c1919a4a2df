/*
 * Declares typed handles for the views of the react-like switch-button layout, plus the static
 * ways to get a binding for it. The constructor only forwards the component, root and field count
 * to ViewDataBinding and keeps each view it is given; ViewReactLikeSwitchButtonBindingImpl locates
 * those views. The inflate overloads without a component fill in DataBindingUtil's default
 * component and end in inflateInternal with R.layout.view_react_like_switch_button. bind(view)
 * does the same through the base bind, and every result is cast to this type.
 */
package io.zaltevia.valmeto.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.valmeto.R;

public abstract class ViewReactLikeSwitchButtonBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final androidx.constraintlayout.widget.Guideline centerGuide;
    @NonNull
    public final Space spaceEnd;
    @NonNull
    public final Space spaceStart;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textEnd;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textStart;
    /**
     * Filled from slot 0 of the Impl's view map, which is the root of the inflated layout itself.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout viewRoot;
    /**
     * Filled from slot 1 (view_slide). It is typed as a plain View, so only View methods are
     * available without a cast.
     */
    @NonNull
    public final View viewSlide;

    /**
     * Views are passed in already located and are assigned by position. The Impl's super call must
     * list its casts in this same parameter order, so adding or moving a view means changing both
     * places.
     */
    public ViewReactLikeSwitchButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline centerGuide
        , Space spaceEnd
        , Space spaceStart
        , androidx.appcompat.widget.AppCompatTextView textEnd
        , androidx.appcompat.widget.AppCompatTextView textStart
        , androidx.constraintlayout.widget.ConstraintLayout viewRoot
        , View viewSlide
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.centerGuide = centerGuide;
        this.spaceEnd = spaceEnd;
        this.spaceStart = spaceStart;
        this.textEnd = textEnd;
        this.textStart = textStart;
        this.viewRoot = viewRoot;
        this.viewSlide = viewSlide;
    }

    @NonNull
    public static io.zaltevia.valmeto.databinding.ViewReactLikeSwitchButtonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root. With false, root only
        // supplies layout parameters, and a null root supplies neither.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static io.zaltevia.valmeto.databinding.ViewReactLikeSwitchButtonBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the caller must add getRoot() to a hierarchy
        // itself.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static io.zaltevia.valmeto.databinding.ViewReactLikeSwitchButtonBinding inflate(@NonNull android.view.LayoutInflater inflater
            , @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id fixes which layout is inflated. The cast holds only if the library creates
        // a binding of this type for that id.
        return (ViewReactLikeSwitchButtonBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.view_react_like_switch_button, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static io.zaltevia.valmeto.databinding.ViewReactLikeSwitchButtonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ViewReactLikeSwitchButtonBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.view_react_like_switch_button, null, false, bindingComponent);
    }
    public static io.zaltevia.valmeto.databinding.ViewReactLikeSwitchButtonBinding bind(@NonNull android.view.View view) {
        // Uses the default component; the cast in the overload below assumes the base bind returns
        // a binding made for view_react_like_switch_button.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static io.zaltevia.valmeto.databinding.ViewReactLikeSwitchButtonBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (ViewReactLikeSwitchButtonBinding)bind(bindingComponent, view, R.layout.view_react_like_switch_button);
    }
}
