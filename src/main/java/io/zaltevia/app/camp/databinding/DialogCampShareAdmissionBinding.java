/*
 * Abstract binding for the share-admission dialog, exposing its content image, a view with id
 * root_view and the horizontal share panel as final fields. inflate and bind both use the default
 * DataBindingUtil component, and the Impl supplies the views from its mapped slots.
 */
package io.zaltevia.app.camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatImageView;
import io.zaltevia.lib.basic.widget.HorizontalSharePanelView;

import io.zaltevia.app.camp.R;

/** Typed handles to the views of R.layout.dialog_camp_share_admission. */
public abstract class DialogCampShareAdmissionBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView contentImg;
    /**
     * This is the view with id root_view, a different view from getRoot(), which returns the
     * layout's top view in slot 0.
     */
    @NonNull
    public final View rootView;
    @NonNull
    public final HorizontalSharePanelView sharePanel;

    /**
     * The local field count is passed through to ViewDataBinding; the Impl uses 0 because this
     * layout observes nothing.
     */
    protected DialogCampShareAdmissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView contentImg,
            View rootView,
            HorizontalSharePanelView sharePanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentImg = contentImg;
        this.rootView = rootView;
        this.sharePanel = sharePanel;
    }

    @NonNull
    public static DialogCampShareAdmissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogCampShareAdmissionBinding>inflateInternal(inflater, R.layout.dialog_camp_share_admission, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCampShareAdmissionBinding bind(@NonNull View view) {
        return (DialogCampShareAdmissionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_camp_share_admission);
    }
}
