/*
 * Binds the dialog activity's layout to its fields and click handlers, in the form of a
 * ButterKnife injector. inject looks up each required view in source by its resource ID, casts it
 * to the field's type and stores it on target. It then attaches debouncing click listeners that
 * forward to the target's handler methods, and reset clears the same fields again. inject must run
 * after the layout is set on source, because every lookup is required and fails when its ID is
 * absent.
 */
package io.zaltevia.valmeto.activity.audioplaylist;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

/**
 * Generic over T so subclasses of the activity can reuse this injector. The fields and handler
 * methods it touches cannot be private, because this separate class assigns and calls them
 * directly.
 */
public class AudioPlayListDialogActivity$$ViewInjector<T extends AudioPlayListDialogActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string names the field, so a failed lookup or cast reports which binding
        // broke.
        target.mTvSort = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sort, "field 'mTvSort'"), R.id.tv_sort, "field 'mTvSort'");
        target.mFlAudioList = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_audio_list, "field 'mFlAudioList'"), R.id.fl_audio_list, "field 'mFlAudioList'");
        target.mLayoutEmpty = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'"), R.id.layout_empty, "field 'mLayoutEmpty'");
        target.mTvAddThisBook = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_add_this_book, "field 'mTvAddThisBook'"), R.id.tv_add_this_book, "field 'mTvAddThisBook'");
        target.mTvAddMoreBook = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_add_more_book, "field 'mTvAddMoreBook'"), R.id.tv_add_more_book, "field 'mTvAddMoreBook'");
        // An ID bound to both a field and a handler is looked up once. The same view receives the
        // cast field and the listener, and the local variable is reused for the next such pair.
        View view = (View) finder.findRequiredView(source, R.id.ll_add_book, "field 'mLlAddBook' and method 'onClickAddBook'");
        target.mLlAddBook = (LinearLayoutCompat) finder.castView(view, R.id.ll_add_book, "field 'mLlAddBook'");
        // DebouncingOnClickListener ignores a click that arrives right after one it has just
        // handled, so a quick double tap on the add row runs onClickAddBook only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClickAddBook();
                    }
                });
        target.mIvSort = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_sort, "field 'mIvSort'"), R.id.iv_sort, "field 'mIvSort'");
        view = (View) finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onClickClearList'");
        target.mIvClear = (AppCompatImageView) finder.castView(view, R.id.iv_clear, "field 'mIvClear'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClickClearList();
                    }
                });
        // The title is stored as a plain View, so no cast step is needed.
        target.mViewTitle = (View) finder.findRequiredView(source, R.id.view_title, "field 'mViewTitle'");
        view = (View) finder.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete' and method 'onClickCancel'");
        target.mLlDelete = (LinearLayoutCompat) finder.castView(view, R.id.ll_delete, "field 'mLlDelete'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        // Tapping the delete bar itself dismisses it through the same
                        // onClickCancel handler that tv_cancel uses below.
                        target.onClickCancel();
                    }
                });
        ((View) finder.findRequiredView(source, R.id.ll_sort, "method 'onClickSortAudioList'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(
                    View p0
            ) {
                // ll_sort, tv_close, tv_delete and tv_cancel get only listeners. No field holds
                // them, so reset has nothing to clear for them.
                target.onClickSortAudioList();

            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_close, "method 'onClickClose'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(
                    View p0
            ) {
                target.onClickClose();

            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_delete, "method 'onClickDelete'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(
                    View p0
            ) {
                target.onClickDelete();

            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(
                    View p0
            ) {
                target.onClickCancel();

            }
        });
    }

    /**
     * Nulls only the ten view fields. The listeners set in inject stay on the views and keep their
     * reference to target.
     */
    @Override
    public void reset(T target) {
        target.mTvSort = null;
        target.mFlAudioList = null;
        target.mLayoutEmpty = null;
        target.mTvAddThisBook = null;
        target.mTvAddMoreBook = null;
        target.mLlAddBook = null;
        target.mIvSort = null;
        target.mIvClear = null;
        target.mViewTitle = null;
        target.mLlDelete = null;
    }
}
