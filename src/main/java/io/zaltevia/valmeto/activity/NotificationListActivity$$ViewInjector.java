/*
 * Binds NotificationListActivity's four injected fields to views in its layout by id and clears
 * them again on reset.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class NotificationListActivity$$ViewInjector<T extends NotificationListActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when no view has this id, and the description string names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        // Stored as a plain View, so no cast is needed.
        target.mEmptyView = view;
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
        target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    }

    /**
     * Drops the view references after inject so the target no longer holds them.
     */
    @Override public void reset(T target) {
        target.mTitleView = null;
        target.mListView = null;
        target.mEmptyView = null;
        target.mPtrFrame = null;
    }
}
