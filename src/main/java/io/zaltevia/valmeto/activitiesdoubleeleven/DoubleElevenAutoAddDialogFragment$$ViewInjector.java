/*
 * Wires the dialog's views and clicks for ButterKnife. inject looks up each id in the inflated
 * layout, stores four of the views in the fragment's fields, and attaches click listeners that
 * call onClickSee or onClickClose; reset clears those four fields.
 * DoubleElevenAutoAddDialogFragment reaches these through ButterKnife.inject in onCreateView and
 * ButterKnife.reset in onDestroyView.
 */
package io.zaltevia.valmeto.activitiesdoubleeleven;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class DoubleElevenAutoAddDialogFragment$$ViewInjector<T extends io.zaltevia.valmeto.activitiesdoubleeleven.DoubleElevenAutoAddDialogFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception if the id is missing from the layout; the
        // quoted text describes the binding in that error.
        view = finder.findRequiredView(source, R.id.gtv_title, "field 'mGtvTitle'");
        target.mGtvTitle = finder.castView(view, R.id.gtv_title, "field 'mGtvTitle'");
        view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'mTvSubtitle'");
        target.mTvSubtitle = finder.castView(view, R.id.tv_subtitle, "field 'mTvSubtitle'");
        view = finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'");
        target.mTvHint = finder.castView(view, R.id.tv_hint, "field 'mTvHint'");
        view = finder.findRequiredView(source, R.id.tv_see, "field 'mTvSee' and method 'onClickSee'");
        target.mTvSee = finder.castView(view, R.id.tv_see, "field 'mTvSee'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClickSee();
            }
        });
        // iv_close and cl_root both call onClickClose, so a tap anywhere on the root container
        // also dismisses; neither view is kept in a field.
        view = finder.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClickClose();
            }
        });
        view = finder.findRequiredView(source, R.id.cl_root, "method 'onClickClose'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClickClose();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the fields are cleared; the listeners set in inject stay on the views.
        target.mGtvTitle = null;
        target.mTvSubtitle = null;
        target.mTvHint = null;
        target.mTvSee = null;
    }
}
