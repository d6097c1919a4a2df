/*
 * Binds the layout's photo_view onto the activity's mPhotoView field, with the finder failing if
 * that view is absent, and clears the field again on reset.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

import uk.co.senab.photoview.PhotoView;

public class StampImageViewActivity$$ViewInjector<T extends StampImageViewActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name only labels the error raised when the view is missing.
        view = finder.findRequiredView(source, R.id.photo_view, "field 'mPhotoView'");
        target.mPhotoView = (PhotoView) finder.castView(view, R.id.photo_view, "field 'mPhotoView'");
    }

    @Override public void reset(T target) {
        target.mPhotoView = null;
    }
}
