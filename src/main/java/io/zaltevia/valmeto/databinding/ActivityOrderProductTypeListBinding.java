/*
 * Exposes the two id-mapped views of the activity_order_product_type_list layout as final fields:
 * a FrameLayout content area and a TitleView. It also offers static entry points that inflate that
 * layout or bind to a view already inflated from it. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent() to the component-taking overloads, which hand
 * R.layout.activity_order_product_type_list to the base class's bind or inflateInternal and cast
 * the result to this type.
 */
package io.zaltevia.valmeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public abstract class ActivityOrderProductTypeListBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final TitleView titleView;

    /**
     * Stores the views the subclass resolved from the layout and passes _localFieldCount to the
     * base class unchanged.
     */
    public ActivityOrderProductTypeListBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout content, TitleView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.titleView = titleView;
    }

    public static ActivityOrderProductTypeListBinding bind(@NonNull View view) { return bind(view, DataBindingUtil.getDefaultComponent()); }

    @NonNull public static ActivityOrderProductTypeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean populateFully) { return inflate(inflater, root, populateFully, DataBindingUtil.getDefaultComponent()); }

    @Deprecated public static ActivityOrderProductTypeListBinding bind(@NonNull View view, @Nullable Object _bindingComponent) { return (ActivityOrderProductTypeListBinding)bind(_bindingComponent, view, R.layout.activity_order_product_type_list); }

    /**
     * root and populateFully are forwarded unchanged to inflateInternal, and the result is cast to
     * this layout's binding type.
     */
    @Deprecated @NonNull public static ActivityOrderProductTypeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean populateFully, @Nullable Object _bindingComponent) { return (ActivityOrderProductTypeListBinding)inflateInternal(inflater, R.layout.activity_order_product_type_list, root, populateFully, _bindingComponent); }

    @NonNull public static ActivityOrderProductTypeListBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, DataBindingUtil.getDefaultComponent()); }

    /**
     * Inflates with a null parent and false, so the returned root view is not attached to any
     * ViewGroup.
     */
    @Deprecated @NonNull public static ActivityOrderProductTypeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) { return (ActivityOrderProductTypeListBinding)inflateInternal(inflater, R.layout.activity_order_product_type_list, (ViewGroup)null, false, _bindingComponent); }
}
