/*
 * Binds the eight row views of ProgramListAdapter's item layout into a ViewHolder and clears them
 * again. inject looks up each id in the source with findRequiredView and then checks its type with
 * castView before storing it in the matching holder field. reset nulls exactly the same eight
 * fields. ButterKnife.inject, called in the holder's constructor, is what reaches inject, so every
 * field here must match an @InjectView field by name and type.
 */
package io.zaltevia.valmeto.adapter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class ProgramListAdapter$ViewHolder$$ViewInjector<T extends ProgramListAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {

    /**
     * Each id is resolved in two steps: findRequiredView fails if the id is missing from the row,
     * and castView fails if the view has the wrong class. The quoted "field '…'" text only names
     * the holder field in those failure messages.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each value is consumed by the castView call right
        // after it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_item_album_play_status, "field 'mIvStatus'");
        target.mIvStatus = (AppCompatImageView) finder.castView(view, R.id.iv_item_album_play_status, "field 'mIvStatus'");
        view = (View) finder.findRequiredView(source, R.id.iv_item_album_play_status_anim, "field 'mIvStatusAnim'");
        target.mIvStatusAnim = (AppCompatImageView) finder.castView(view, R.id.iv_item_album_play_status_anim, "field 'mIvStatusAnim'");
        view = (View) finder.findRequiredView(source, R.id.ll_item_album_play_download, "field 'mLlDownload'");
        target.mLlDownload = (LinearLayoutCompat) finder.castView(view, R.id.ll_item_album_play_download, "field 'mLlDownload'");
        view = (View) finder.findRequiredView(source, R.id.iv_item_album_play_download, "field 'mIvDownload'");
        target.mIvDownload = (AppCompatImageView) finder.castView(view, R.id.iv_item_album_play_download, "field 'mIvDownload'");
        view = (View) finder.findRequiredView(source, R.id.tv_item_album_play_download, "field 'mTvDownload'");
        target.mTvDownload = (AppCompatTextView) finder.castView(view, R.id.tv_item_album_play_download, "field 'mTvDownload'");
        view = (View) finder.findRequiredView(source, R.id.tv_item_album_play_title, "field 'mTvTitle'");
        target.mTvTitle = (AppCompatTextView) finder.castView(view, R.id.tv_item_album_play_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_item_album_play_duration, "field 'mTvDuration'");
        target.mTvDuration = (AppCompatTextView) finder.castView(view, R.id.tv_item_album_play_duration, "field 'mTvDuration'");
        view = (View) finder.findRequiredView(source, R.id.pb_loading, "field 'mLoading'");
        target.mLoading = (ProgressBar) finder.castView(view, R.id.pb_loading, "field 'mLoading'");
    }

    /**
     * Drops the holder's references to the row views; a field added to inject must also be nulled
     * here or it keeps its view.
     */
    @Override public void reset(T target) {
        target.mIvStatus = null;
        target.mIvStatusAnim = null;
        target.mLlDownload = null;
        target.mIvDownload = null;
        target.mTvDownload = null;
        target.mTvTitle = null;
        target.mTvDuration = null;
        target.mLoading = null;
    }
}
