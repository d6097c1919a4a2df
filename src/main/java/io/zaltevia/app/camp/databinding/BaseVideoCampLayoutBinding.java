/*
 * Abstract binding for R.layout.base_video_camp_layout, which exposes no child views or variables.
 * inflate builds a new layout with its binding, and bind wraps an already inflated view; both use
 * the default DataBindingUtil component. BaseVideoCampLayoutBindingImpl does the concrete work.
 */
package io.zaltevia.app.camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.camp.R;

/** Typed handles to the views of R.layout.base_video_camp_layout. */
public abstract class BaseVideoCampLayoutBinding extends ViewDataBinding {

    /**
     * The local field count is how many observable fields the subclass tracks; the Impl passes 0.
     */
    protected BaseVideoCampLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static BaseVideoCampLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BaseVideoCampLayoutBinding>inflateInternal(inflater, R.layout.base_video_camp_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseVideoCampLayoutBinding bind(@NonNull View view) {
        return (BaseVideoCampLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.base_video_camp_layout);
    }
}
