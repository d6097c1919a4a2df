/*
 * Binds the fields of ContentFloatFragment to views found by id in its layout, and routes clicks
 * on those views to the fragment's handlers through ButterKnife's Finder. inject looks up each
 * required view, casts it into its field and attaches a debouncing click listener that calls the
 * matching handler. reset nulls the same fields, so the fragment holds no view references after
 * its view is torn down.
 */
package io.zaltevia.valmeto.contentactivty;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

/**
 * Typed on T so the fields and handlers it touches must be visible on ContentFloatFragment or a
 * subclass; the fields are package-private for that reason.
 */
public class ContentFloatFragment$$ViewInjector<T extends ContentFloatFragment> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws when an id is missing from source, so the layout must contain all
     * seven ids; the quoted descriptions only feed that error message.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // tv_title both fills mTvTitle and calls onClickBackUp, matching the two ids listed in the
        // fragment's @OnClick, so a tap on the title acts like the back arrow.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onClickBackUp'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        // DebouncingOnClickListener swallows repeat taps that arrive before the main thread runs
        // again, so a quick double tap runs the handler once.
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View v
                ) {
                    target.onClickBackUp();
                }
            });
        view = finder.findRequiredView(source, R.id.iv_audio_play, "field 'mIvAudioPlay' and method 'onClickPlay'");
        target.mIvAudioPlay = finder.castView(view, R.id.iv_audio_play, "field 'mIvAudioPlay'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View v
                ) {
                    target.onClickPlay();
                }
            });
        view = finder.findRequiredView(source, R.id.cl_audio, "field 'mClAudio'");
        target.mClAudio = finder.castView(view, R.id.cl_audio, "field 'mClAudio'");
        view = finder.findRequiredView(source, R.id.ll_video, "field 'mLlVideo' and method 'onClickVideoPlay'");
        target.mLlVideo = finder.castView(view, R.id.ll_video, "field 'mLlVideo'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View v
                ) {
                    target.onClickVideoPlay();
                }
            });
        // ll_player gets a listener even though onClickLayout has an empty body; because the view
        // then counts as clickable, taps on it are taken by this layout and do not reach its
        // parents.
        view = finder.findRequiredView(source, R.id.ll_player, "field 'mLlPlayer' and method 'onClickLayout'");
        target.mLlPlayer = finder.castView(view, R.id.ll_player, "field 'mLlPlayer'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View v
                ) {
                    target.onClickLayout();
                }
            });
        view = finder.findRequiredView(source, R.id.iv_previous, "field 'mIvPrevious' and method 'onClickPrevious'");
        target.mIvPrevious = finder.castView(view, R.id.iv_previous, "field 'mIvPrevious'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View v
                ) {
                    target.onClickPrevious();
                }
            });
        view = finder.findRequiredView(source, R.id.iv_next, "field 'mIvNext' and method 'onClickNext'");
        target.mIvNext = finder.castView(view, R.id.iv_next, "field 'mIvNext'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View v
                ) {
                    target.onClickNext();
                }
            });
        // iv_back_up has a click binding but no field, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.iv_back_up, "method 'onClickBackUp'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View v
                ) {
                    target.onClickBackUp();
                }
            });
    }

    /**
     * Clears the seven fields that inject set; the click listeners stay attached to the views
     * themselves.
     */
    @Override public void reset(T target) {
        target.mTvTitle = null;
        target.mIvAudioPlay = null;
        target.mClAudio = null;
        target.mLlVideo = null;
        target.mLlPlayer = null;
        target.mIvPrevious = null;
        target.mIvNext = null;
    }
}
