/*
 * Base binding for one row of the region list: a section title, the region name and a divider
 * line, each tagged by id, with static inflate and bind factories.
 */
package io.zaltevia.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.app.login.R;

/** Typed handles to the views of R.layout.item_region. */
public abstract class ItemRegionBinding extends ViewDataBinding {
    /**
     * A plain View, so only View methods are available on the divider line.
     */
    @NonNull
    public final View loginRegionItemLine;
    @NonNull
    public final AppCompatTextView loginRegionName;
    @NonNull
    public final AppCompatTextView loginSectionTitle;

    protected ItemRegionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View loginRegionItemLine,
            AppCompatTextView loginRegionName,
            AppCompatTextView loginSectionTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginRegionItemLine = loginRegionItemLine;
        this.loginRegionName = loginRegionName;
        this.loginSectionTitle = loginSectionTitle;
    }

    @NonNull
    public static ItemRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the new row is returned unattached, which LayoutInflater needs
        // when a list adds the row itself.
        return ViewDataBinding.<ItemRegionBinding>inflateInternal(inflater, R.layout.item_region, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRegionBinding bind(@NonNull View view) {
        // The cast holds only when the view is the root of item_region.
        return (ItemRegionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_region);
    }
}
