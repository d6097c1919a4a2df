/*
 * Binds the audio toolbar fragment's views and click handlers through ButterKnife. inject looks up
 * five required views by id, stores them in the target's fields, and then attaches debouncing
 * click listeners to four layouts that call the matching methods on the target. reset nulls the
 * five view fields. ContentAudioToolbarFragment calls ButterKnife.inject in onCreateView and
 * ButterKnife.reset in onDestroyView.
 */
package io.zaltevia.valmeto.contentactivty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

/**
 * The bound T extends ContentAudioToolbarFragment lets the same injector serve subclasses while
 * writing the package-private fields directly.
 */
public class ContentAudioToolbarFragment$$ViewInjector<T extends ContentAudioToolbarFragment> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws when an id is missing from the source, so the layout must contain
     * every id used here; the quoted strings only name the field or method in that error.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_power_off, "field 'mTextPowerOff'");
        target.mTextPowerOff = finder.castView(view, R.id.text_power_off, "field 'mTextPowerOff'");
        view = finder.findRequiredView(source, R.id.text_player_rate, "field 'mTextPlayerRate'");
        target.mTextPlayerRate = finder.castView(view, R.id.text_player_rate, "field 'mTextPlayerRate'");
        view = finder.findRequiredView(source, R.id.iv_audio_list, "field 'mIvAudioList'");
        target.mIvAudioList = finder.castView(view, R.id.iv_audio_list, "field 'mIvAudioList'");
        view = finder.findRequiredView(source, R.id.tv_download, "field 'mTvDownload'");
        target.mTvDownload = finder.castView(view, R.id.tv_download, "field 'mTvDownload'");
        view = finder.findRequiredView(source, R.id.iv_download, "field 'mIvDownload'");
        target.mIvDownload = finder.castView(view, R.id.iv_download, "field 'mIvDownload'");
        view = finder.findRequiredView(source, R.id.layout_player_speed, "method 'onClickPlayerSpeed'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // runs the handler once.
        view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override public void doClick(
                                        android.view.View p0
                                    ) {
                            target.onClickPlayerSpeed();
                        }
                    });
        view = finder.findRequiredView(source, R.id.ll_audio_list, "method 'onClickAudioList'");
        view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override public void doClick(
                                        android.view.View p0
                                    ) {
                            target.onClickAudioList();
                        }
                    });
        view = finder.findRequiredView(source, R.id.layout_time_power_off, "method 'onClickTimePowerOff'");
        view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override public void doClick(
                                        android.view.View p0
                                    ) {
                            target.onClickTimePowerOff();
                        }
                    });
        view = finder.findRequiredView(source, R.id.layout_download, "method 'onClickDownload'");
        view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override public void doClick(
                                        android.view.View p0
                                    ) {
                            target.onClickDownload();
                        }
                    });
    }

    /**
     * Clears only the view fields; the click listeners stay attached to the views.
     */
    @Override
    public void reset(T target) {
        target.mTextPowerOff = null;
        target.mTextPlayerRate = null;
        target.mIvAudioList = null;
        target.mTvDownload = null;
        target.mIvDownload = null;
    }
}
