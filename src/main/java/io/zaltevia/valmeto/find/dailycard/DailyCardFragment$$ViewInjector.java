/*
 * Binds the three views a DailyCardFragment needs from its layout. inject looks up each id in the
 * source view, casts the result and stores it in the matching field of the target. reset sets the
 * same fields back to null, so the target holds no views once its own view is gone.
 */
package io.zaltevia.valmeto.find.dailycard;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class DailyCardFragment$$ViewInjector<T extends io.zaltevia.valmeto.find.dailycard.DailyCardFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup passes a field description that the finder uses when it reports a view it
        // cannot find or cast.
        view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
        target.mRecycler = finder.castView(view, R.id.recycler, "field 'mRecycler'");
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
        target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
        view = finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'");
        target.mLoadFailedView = finder.castView(view, R.id.load_failed_view, "field 'mLoadFailedView'");
    }

    @Override
    public void reset(T target) {
        target.mRecycler = null;
        target.mPtrFrame = null;
        target.mLoadFailedView = null;
    }
}
