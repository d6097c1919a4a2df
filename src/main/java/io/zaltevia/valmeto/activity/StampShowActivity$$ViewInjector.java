/*
 * Looks up the four views StampShowActivity needs from the source and assigns them to its fields;
 * findRequiredView fails if any of them is missing. reset nulls all four fields so the views are
 * no longer held.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class StampShowActivity$$ViewInjector<T extends StampShowActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.stamp_show, "field 'mStampShow'");
        // castView checks that stamp_show is an ImageView before it is stored.
        target.mStampShow = (ImageView) finder.castView(view, R.id.stamp_show, "field 'mStampShow'");
        view = finder.findRequiredView(source, R.id.star_image, "field 'mStarImage'");
        target.mStarImage = (ImageView) finder.castView(view, R.id.star_image, "field 'mStarImage'");
        view = finder.findRequiredView(source, R.id.new_stamp_marker, "field 'mNewStampMarker'");
        // The marker is stored as a plain View, so no cast is needed for it.
        target.mNewStampMarker = view;
        view = finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
        target.mRootLayout = (RelativeLayout) finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
    }

    @Override public void reset(T target) {
        target.mStampShow = null;
        target.mStarImage = null;
        target.mNewStampMarker = null;
        target.mRootLayout = null;
    }
}
