/*
 * Binds ViewPictureActivity's four views. inject finds each id in source, casts the view to the
 * field's type and assigns it, failing if a view is missing. reset sets the four fields back to
 * null. The activity calls inject after setContentView and reset in onDestroy.
 */
package io.zaltevia.valmeto.viewpicture;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class ViewPictureActivity$$ViewInjector<T extends io.zaltevia.valmeto.viewpicture.ViewPictureActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_share, "field 'mLlShare'");
        target.mLlShare = finder.castView(view, R.id.ll_share, "field 'mLlShare'");
        view = finder.findRequiredView(source, R.id.ll_down, "field 'mLlDown'");
        target.mLlDown = finder.castView(view, R.id.ll_down, "field 'mLlDown'");
        view = finder.findRequiredView(source, R.id.pv_webview_img, "field 'mPvWebViewImg'");
        target.mPvWebViewImg = finder.castView(view, R.id.pv_webview_img, "field 'mPvWebViewImg'");
        view = finder.findRequiredView(source, R.id.cl_webview_img, "field 'mClWebViewImg'");
        target.mClWebViewImg = finder.castView(view, R.id.cl_webview_img, "field 'mClWebViewImg'");
    }

    /**
     * After this runs, code that may execute later, such as imageHandler, must check the view
     * field for null.
     */
    @Override public void reset(T target) {
        target.mLlShare = null;
        target.mLlDown = null;
        target.mPvWebViewImg = null;
        target.mClWebViewImg = null;
    }
}
