/*
 * ButterKnife injector for the play-list dialog activity: it looks up five views in the inflated
 * layout, casts them into the activity's fields and attaches debounced click handlers that call
 * the activity's close and sort methods. reset nulls the fields again.
 */
package io.zaltevia.valmeto.activity.feifan;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class FeifanPlayListDialogActivity$$ViewInjector<T extends io.zaltevia.valmeto.activity.feifan.FeifanPlayListDialogActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout. The description string
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.tv_sort, "field 'mTvSort'");
        target.mTvSort = (AppCompatTextView) finder.castView(view, R.id.tv_sort, "field 'mTvSort'");
        view = finder.findRequiredView(source, R.id.iv_sort, "field 'mIvSort'");
        target.mIvSort = (AppCompatImageView) finder.castView(view, R.id.iv_sort, "field 'mIvSort'");
        view = finder.findRequiredView(source, R.id.fl_audio_list, "field 'mFlAudioList'");
        target.mFlAudioList = (FrameLayout) finder.castView(view, R.id.fl_audio_list, "field 'mFlAudioList'");
        // One lookup serves both the field and the click binding, so the description names both.
        view = finder.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onClickClose'");
        target.mTvClose = (AppCompatTextView) finder.castView(view, R.id.tv_close, "field 'mTvClose'");
        // ButterKnife's debouncing listener ignores clicks that follow too quickly after an
        // accepted one, so a double tap closes only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClickClose();
            }
        });
        view = finder.findRequiredView(source, R.id.view_title, "field 'mViewTitle'");
        // The title view is kept as a plain View, so no cast is needed.
        target.mViewTitle = view;
        // ll_sort has no field, only a click binding, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ll_sort, "method 'onClickSortAudioList'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClickSortAudioList();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the fields are cleared. The click listeners set in inject stay on the views.
        target.mTvSort = null;
        target.mIvSort = null;
        target.mFlAudioList = null;
        target.mTvClose = null;
        target.mViewTitle = null;
    }
}
