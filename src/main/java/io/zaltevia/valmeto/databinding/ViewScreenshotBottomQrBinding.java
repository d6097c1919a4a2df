/*
 * Declares typed handles for the six views of the screenshot bottom-QR layout: the poster
 * container, three texts and two images. It also declares the static entry points that produce a
 * binding for R.layout.view_screenshot_bottom_qr. The constructor passes the component, root and
 * field count to ViewDataBinding and stores the views supplied by
 * ViewScreenshotBottomQrBindingImpl. Overloads that take no component use DataBindingUtil's
 * default one, and every path ends in inflateInternal or the base bind, with the result cast to
 * this type.
 */
package io.zaltevia.valmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.valmeto.R;

public abstract class ViewScreenshotBottomQrBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout itemBookPosterClPoster;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView screenshotContent;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView screenshotShareQr;
    /**
     * Filled from slot 2 (screenshot_stub_1).
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView screenshotStub1;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView screenshotStubLogo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView screenshotUsername;

    /**
     * Each view parameter is assigned by position. The Impl's super call has to list its casts in
     * exactly this order, or views land in the wrong fields, or a cast fails when the types
     * differ.
     */
    public ViewScreenshotBottomQrBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout itemBookPosterClPoster
        , androidx.appcompat.widget.AppCompatTextView screenshotContent
        , androidx.appcompat.widget.AppCompatImageView screenshotShareQr
        , androidx.appcompat.widget.AppCompatTextView screenshotStub1
        , androidx.appcompat.widget.AppCompatImageView screenshotStubLogo
        , androidx.appcompat.widget.AppCompatTextView screenshotUsername
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemBookPosterClPoster = itemBookPosterClPoster;
        this.screenshotContent = screenshotContent;
        this.screenshotShareQr = screenshotShareQr;
        this.screenshotStub1 = screenshotStub1;
        this.screenshotStubLogo = screenshotStubLogo;
        this.screenshotUsername = screenshotUsername;
    }

    @NonNull
    public static io.zaltevia.valmeto.databinding.ViewScreenshotBottomQrBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the view is added to root. With false, root only gives layout
        // parameters, and a null root gives neither.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static io.zaltevia.valmeto.databinding.ViewScreenshotBottomQrBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with a null parent and no attaching, so the caller adds getRoot() to the
        // hierarchy itself.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static io.zaltevia.valmeto.databinding.ViewScreenshotBottomQrBinding inflate(@NonNull android.view.LayoutInflater inflater
            , @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // R.layout.view_screenshot_bottom_qr picks the layout. The cast relies on the library
        // creating this binding type for it.
        return (ViewScreenshotBottomQrBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.view_screenshot_bottom_qr, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static io.zaltevia.valmeto.databinding.ViewScreenshotBottomQrBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as the four-argument form with root null and attachToRoot false.
        return (ViewScreenshotBottomQrBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.view_screenshot_bottom_qr, null, false, bindingComponent);
    }
    public static io.zaltevia.valmeto.databinding.ViewScreenshotBottomQrBinding bind(@NonNull android.view.View view) {
        // Looks up the binding for an existing view using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static io.zaltevia.valmeto.databinding.ViewScreenshotBottomQrBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The cast assumes the base bind returns a binding made for view_screenshot_bottom_qr.
        return (ViewScreenshotBottomQrBinding)bind(bindingComponent, view, R.layout.view_screenshot_bottom_qr);
    }
}
