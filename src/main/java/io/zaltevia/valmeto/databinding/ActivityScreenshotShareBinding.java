/*
 * Exposes the activity_screenshot_share layout: a NestedScrollView, its inner LinearLayoutCompat,
 * a screenshot image, a HorizontalSharePanelView, and the binding of an included bottom QR layout.
 * Unlike the plain view fields, the included part arrives as its own
 * ViewScreenshotBottomQrBinding, which the constructor registers as contained in this binding. The
 * overloads without a component argument fill in DataBindingUtil.getDefaultComponent() and
 * delegate to the component-taking ones, which bind or inflate by
 * R.layout.activity_screenshot_share and cast the result.
 */
package io.zaltevia.valmeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.HorizontalSharePanelView;

public abstract class ActivityScreenshotShareBinding extends ViewDataBinding {

    @NonNull
    public final NestedScrollView contentContainer;

    @NonNull
    public final LinearLayoutCompat contentContainerInner;

    /**
     * Holds the included layout's own binding rather than a view, so its views are reached through
     * it.
     */
    @NonNull
    public final ViewScreenshotBottomQrBinding screenshotBottomQr;

    @NonNull
    public final AppCompatImageView screenshotImage;

    @NonNull
    public final HorizontalSharePanelView sharePanel;

    public ActivityScreenshotShareBinding(Object _bindingComponent, View _root, int _localFieldCount, NestedScrollView contentContainer, LinearLayoutCompat contentContainerInner, ViewScreenshotBottomQrBinding screenshotBottomQr, AppCompatImageView screenshotImage, HorizontalSharePanelView sharePanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentContainer = contentContainer;
        this.contentContainerInner = contentContainerInner;
        this.screenshotBottomQr = screenshotBottomQr;
        // Registers the nested binding as a child of this one; this must follow the assignment
        // above, because the call reads the field.
        setContainedBinding(this.screenshotBottomQr);
        this.screenshotImage = screenshotImage;
        this.sharePanel = sharePanel;
    }

    public static ActivityScreenshotShareBinding bind(@NonNull View view) { return bind(view, DataBindingUtil.getDefaultComponent()); }

    @NonNull public static ActivityScreenshotShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean populateFully) { return inflate(inflater, root, populateFully, DataBindingUtil.getDefaultComponent()); }

    @Deprecated public static ActivityScreenshotShareBinding bind(@NonNull View view, @Nullable Object _bindingComponent) { return (ActivityScreenshotShareBinding)bind(_bindingComponent, view, R.layout.activity_screenshot_share); }

    @Deprecated @NonNull public static ActivityScreenshotShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean populateFully, @Nullable Object _bindingComponent) { return (ActivityScreenshotShareBinding)inflateInternal(inflater, R.layout.activity_screenshot_share, root, populateFully, _bindingComponent); }

    @NonNull public static ActivityScreenshotShareBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, DataBindingUtil.getDefaultComponent()); }

    /**
     * Uses a null parent and false, so the root is returned unattached.
     */
    @Deprecated @NonNull public static ActivityScreenshotShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) { return (ActivityScreenshotShareBinding)inflateInternal(inflater, R.layout.activity_screenshot_share, (ViewGroup)null, false, _bindingComponent); }
}
