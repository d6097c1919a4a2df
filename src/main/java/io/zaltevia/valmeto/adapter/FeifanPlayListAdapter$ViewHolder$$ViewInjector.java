/*
 * Finds each row view of a play-list item by id, casts it to the type of the matching holder field
 * and stores it there, then clears those fields again. inject goes through the finder's required
 * lookup, which fails when a view is absent, and the quoted field name labels any lookup or cast
 * failure. reset nulls the same eight view fields, so the holder no longer refers to the row's
 * views.
 */
package io.zaltevia.valmeto.adapter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class FeifanPlayListAdapter$ViewHolder$$ViewInjector<T extends FeifanPlayListAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_item_album_play_status, "field 'mIvStatus'");
        target.mIvStatus = (AppCompatImageView) finder.castView(view, R.id.iv_item_album_play_status, "field 'mIvStatus'");
        view = finder.findRequiredView(source, R.id.iv_item_album_play_status_anim, "field 'mIvStatusAnim'");
        target.mIvStatusAnim = (AppCompatImageView) finder.castView(view, R.id.iv_item_album_play_status_anim, "field 'mIvStatusAnim'");
        view = finder.findRequiredView(source, R.id.ll_item_album_play_download, "field 'mLlDownload'");
        target.mLlDownload = (LinearLayoutCompat) finder.castView(view, R.id.ll_item_album_play_download, "field 'mLlDownload'");
        view = finder.findRequiredView(source, R.id.iv_item_album_play_download, "field 'mIvDownload'");
        target.mIvDownload = (AppCompatImageView) finder.castView(view, R.id.iv_item_album_play_download, "field 'mIvDownload'");
        view = finder.findRequiredView(source, R.id.tv_item_album_play_download, "field 'mTvDownload'");
        target.mTvDownload = (AppCompatTextView) finder.castView(view, R.id.tv_item_album_play_download, "field 'mTvDownload'");
        view = finder.findRequiredView(source, R.id.tv_item_album_play_title, "field 'mTvTitle'");
        target.mTvTitle = (AppCompatTextView) finder.castView(view, R.id.tv_item_album_play_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_item_album_play_duration, "field 'mTvDuration'");
        target.mTvDuration = (AppCompatTextView) finder.castView(view, R.id.tv_item_album_play_duration, "field 'mTvDuration'");
        view  = finder.findRequiredView(source,R.id.pb_loading,"field 'mLoading'");
        target.mLoading = (ProgressBar) finder.castView(view,R.id.pb_loading,"field 'mLoading'");
    }

    @Override
    public void reset(T target) {
        // Clears exactly the fields inject set. mFragmentId is not a view, so it is left as it is.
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
