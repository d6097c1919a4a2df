/*
 * Binds the views of a video player layout to fields of a VideoFragment and routes their clicks to
 * the fragment's no-argument handler methods. inject looks up each view by resource id through the
 * supplied ButterKnife Finder. Where needed it casts the view to the field's declared type, stores
 * it on the target and, for clickable views, installs a DebouncingOnClickListener that calls one
 * handler. reset later nulls every field that inject assigned. inject can only succeed once source
 * already contains every id used here, and reset undoes only the field assignments, not the
 * listeners.
 */
package io.zaltevia.valmeto.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

/**
 * Generic over T so the same binder serves VideoFragment and any subclass of it. It keeps no state
 * of its own; every result is written into fields of the target passed in.
 */
public class VideoFragment$$ViewInjector <T extends VideoFragment> implements ButterKnife.Injector<T> {
    /**
     * The Finder decides how source is searched, for example as a root View. Each lookup goes
     * through findRequiredView, which throws when the id is absent, so a layout missing any one id
     * aborts the whole injection rather than leaving a null field. The quoted string passed with
     * each id only feeds that error message, naming the field and/or method that needed the view.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The field is typed as plain View, so no castView step is needed. Elsewhere castView
        // makes a view of the wrong widget class fail here with a message naming the field,
        // instead of a bare ClassCastException later.
        target.videoPlayerLayout = (View)finder.findRequiredView(source, R.id.layout_video_player, "field \'videoPlayerLayout\'");
        // The local variable view is reused for each view that is both a field and a click source.
        // It is looked up once, cast for the field, and the uncast reference then receives the
        // listener, so field and listener always refer to the same view.
        View view = (View)finder.findRequiredView(source, R.id.btn_play, "field \'btnPlay\' and method \'onClickPlay\'");
        target.btnPlay = (ImageView)finder.castView(view, R.id.btn_play, "field \'btnPlay\'");
        // DebouncingOnClickListener forwards a click to doClick and ignores further clicks on any
        // debounced view until the re-enable step it posts after each click has run. A quick
        // double tap on play therefore calls onClickPlay once. target is declared final so this
        // anonymous class can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // doClick ignores v and always calls the fragment, so the handler cannot learn
                // from these bindings which view was tapped.
                target.onClickPlay();
            }
        });
        // The unlock and lock icons are separate views with separate handlers, onClickOpenLock
        // here and onClickLockFullscreen next.
        view = (View)finder.findRequiredView(source, R.id.img_open_lock_fullscreen, "field \'mBtnOpenLock\' and method \'onClickOpenLock\'");
        target.mBtnOpenLock = (ImageView)finder.castView(view, R.id.img_open_lock_fullscreen, "field \'mBtnOpenLock\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOpenLock();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.img_lock_fullscreen, "field \'mBtnLock\' and method \'onClickLockFullscreen\'");
        target.mBtnLock = (ImageView)finder.castView(view, R.id.img_lock_fullscreen, "field \'mBtnLock\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLockFullscreen();
            }
        });
        // Windowed and fullscreen variants are bound as distinct fields, one view per mode. The
        // progress texts, duration texts and seek bars that follow come in separate windowed and
        // fullscreen ids, so each mode has its own widget instances.
        target.overlayMain = (View)finder.findRequiredView(source, R.id.layout_video_overlay, "field \'overlayMain\'");
        target.overlayWindowed = (View)finder.findRequiredView(source, R.id.layout_video_overlay_windowed, "field \'overlayWindowed\'");
        target.overlayFullscreen = (View)finder.findRequiredView(source, R.id.layout_video_overlay_fullscreen, "field \'overlayFullscreen\'");
        target.progressTextFullscreen = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_progress_fullscreen, "field \'progressTextFullscreen\'"), R.id.tv_progress_fullscreen, "field \'progressTextFullscreen\'");
        target.progressTextWindowed = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_progress_windowed, "field \'progressTextWindowed\'"), R.id.tv_progress_windowed, "field \'progressTextWindowed\'");
        target.durationTextFullscreen = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_duration_fullscreen, "field \'durationTextFullscreen\'"), R.id.tv_duration_fullscreen, "field \'durationTextFullscreen\'");
        target.durationTextWindowed = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_duration_windowed, "field \'durationTextWindowed\'"), R.id.tv_duration_windowed, "field \'durationTextWindowed\'");
        // Three SeekBars are bound: minimized windowed, windowed and fullscreen. Each has its own
        // id and field, and none of them gets a listener from this binder.
        target.seekBarWindowedMinimized = (SeekBar)finder.castView((View)finder.findRequiredView(source, R.id.progress_video_windowed_minimized, "field \'seekBarWindowedMinimized\'"), R.id.progress_video_windowed_minimized, "field \'seekBarWindowedMinimized\'");
        target.seekBarWindowed = (SeekBar)finder.castView((View)finder.findRequiredView(source, R.id.progress_video_windowed, "field \'seekBarWindowed\'"), R.id.progress_video_windowed, "field \'seekBarWindowed\'");
        target.seekBarFullscreen = (SeekBar)finder.castView((View)finder.findRequiredView(source, R.id.progress_video_fullscreen, "field \'seekBarFullscreen\'"), R.id.progress_video_fullscreen, "field \'seekBarFullscreen\'");
        // From here down to the next listener block, views are only assigned to fields. Each still
        // goes through findRequiredView and castView, so both a missing id and a wrong widget
        // class fail injection.
        target.mIvLoading = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_loading, "field \'mIvLoading\'"), R.id.iv_loading, "field \'mIvLoading\'");
        target.videoRoot = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.video_root, "field \'videoRoot\'"), R.id.video_root, "field \'videoRoot\'");
        target.mProgressDialog = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.progress_dialog, "field \'mProgressDialog\'"), R.id.progress_dialog, "field \'mProgressDialog\'");
        target.mTvProgress = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_progress, "field \'mTvProgress\'"), R.id.tv_progress, "field \'mTvProgress\'");
        target.mTvDuration = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_duration, "field \'mTvDuration\'"), R.id.tv_duration, "field \'mTvDuration\'");
        target.mTvPlayer = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.txt_player, "field \'mTvPlayer\'"), R.id.txt_player, "field \'mTvPlayer\'");
        target.mImgPlayerRew = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_player_rew, "field \'mImgPlayerRew\'"), R.id.img_player_rew, "field \'mImgPlayerRew\'");
        target.mImgPlayerFF = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_player_ff, "field \'mImgPlayerFF\'"), R.id.img_player_ff, "field \'mImgPlayerFF\'");
        // tutorialLayout is cast only to ViewGroup, so any container class used for that id in the
        // layout passes castView.
        target.tutorialLayout = (ViewGroup)finder.castView((View)finder.findRequiredView(source, R.id.layout_tutorial, "field \'tutorialLayout\'"), R.id.layout_tutorial, "field \'tutorialLayout\'");
        target.mTxtName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.txt_name, "field \'mTxtName\'"), R.id.txt_name, "field \'mTxtName\'");
        target.mFlMediaView = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.fl_media_view, "field \'mFlMediaView\'"), R.id.fl_media_view, "field \'mFlMediaView\'");
        target.mIvFirstFrame = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_first_frame, "field \'mIvFirstFrame\'"), R.id.iv_first_frame, "field \'mIvFirstFrame\'");
        target.mLlLetvVoiceWindow = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_letv_voice_window, "field \'mLlLetvVoiceWindow\'"), R.id.ll_letv_voice_window, "field \'mLlLetvVoiceWindow\'");
        // The windowed container and the fullscreen one bound below both call onLeboBgClick. Each
        // is still stored in its own field, mClLetvWindow and mClLetvFullscreen, for the fragment
        // to use directly.
        view = (View)finder.findRequiredView(source, R.id.cl_letv_window, "field \'mClLetvWindow\' and method \'onLeboBgClick\'");
        target.mClLetvWindow = (ConstraintLayout)finder.castView(view, R.id.cl_letv_window, "field \'mClLetvWindow\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLeboBgClick();
            }
        });
        target.mTvLetvPlayStatusWindow = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_letv_play_status_window, "field \'mTvLetvPlayStatusWindow\'"), R.id.tv_letv_play_status_window, "field \'mTvLetvPlayStatusWindow\'");
        target.mLlLetvVoiceFullscreen = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_letv_voice_fullscreen, "field \'mLlLetvVoiceFullscreen\'"), R.id.ll_letv_voice_fullscreen, "field \'mLlLetvVoiceFullscreen\'");
        // The fullscreen counterpart of cl_letv_window, wired to the same handler, so a tap on
        // either container has the same effect as far as these bindings go.
        view = (View)finder.findRequiredView(source, R.id.cl_letv_fullscreen, "field \'mClLetvFullscreen\' and method \'onLeboBgClick\'");
        target.mClLetvFullscreen = (ConstraintLayout)finder.castView(view, R.id.cl_letv_fullscreen, "field \'mClLetvFullscreen\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLeboBgClick();
            }
        });
        target.mTvLetvPlayStatuFullScreen = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_letv_play_status_fullscreen, "field \'mTvLetvPlayStatuFullScreen\'"), R.id.tv_letv_play_status_fullscreen, "field \'mTvLetvPlayStatuFullScreen\'");
        // mIvTvTop and mIvTv are two views that share the handler onClickTVTop, so both icons
        // trigger the same action.
        view = (View)finder.findRequiredView(source, R.id.iv_tv_top, "field \'mIvTvTop\' and method \'onClickTVTop\'");
        target.mIvTvTop = (ImageView)finder.castView(view, R.id.iv_tv_top, "field \'mIvTvTop\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTVTop();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.iv_tv, "field \'mIvTv\' and method \'onClickTVTop\'");
        target.mIvTv = (ImageView)finder.castView(view, R.id.iv_tv, "field \'mIvTv\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTVTop();
            }
        });
        // The windowed and fullscreen play icons both call onLeboPlayIconClick, following the same
        // one-handler-per-pair pattern as the containers above.
        view = (View)finder.findRequiredView(source, R.id.iv_letv_playicon_window, "field \'ivLetvPlayiconWindow\' and method \'onLeboPlayIconClick\'");
        target.ivLetvPlayiconWindow = (ImageView)finder.castView(view, R.id.iv_letv_playicon_window, "field \'ivLetvPlayiconWindow\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLeboPlayIconClick();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.iv_letv_playicon_fullscreen, "field \'ivLetvPlayiconFullscreen\' and method \'onLeboPlayIconClick\'");
        target.ivLetvPlayiconFullscreen = (ImageView)finder.castView(view, R.id.iv_letv_playicon_fullscreen, "field \'ivLetvPlayiconFullscreen\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLeboPlayIconClick();
            }
        });
        // The device name texts and the fullscreen title bar are stored without listeners.
        target.mTvDeviceNameWindow = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_device_name_window, "field \'mTvDeviceNameWindow\'"), R.id.tv_device_name_window, "field \'mTvDeviceNameWindow\'");
        target.mTvDeviceNameFullscreen = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_device_name_fullscreen, "field \'mTvDeviceNameFullscreen\'"), R.id.tv_device_name_fullscreen, "field \'mTvDeviceNameFullscreen\'");
        // After this field, each view is looked up only to receive a listener. No field is
        // assigned, so reset has nothing to clear for them and the fragment keeps no reference to
        // them. They are still required, so a missing id throws here.
        target.mRlTitleFullscreen = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_title_fullscreen, "field \'mRlTitleFullscreen\'"), R.id.rl_title_fullscreen, "field \'mRlTitleFullscreen\'");
        ((View)finder.findRequiredView(source, R.id.iv_cancel_fullscreen, "method \'onClickCancelFullscreen\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancelFullscreen();
            }
        });
        ((View)finder.findRequiredView(source, R.id.img_share, "method \'onClickShare\'")).setOnClickListener(new DebouncingOnClickListener() {
            // img_share has no field; clicking it calls onClickShare.
            @Override
            public void doClick(View v) {
                target.onClickShare();
            }
        });
        ((View)finder.findRequiredView(source, R.id.btn_fullscreen, "method \'onClickFullscreen\'")).setOnClickListener(new DebouncingOnClickListener() {
            // btn_fullscreen calls onClickFullscreen and iv_back calls onClickWindowed, the two
            // ways this binder connects to switching between the modes.
            @Override
            public void doClick(View v) {
                target.onClickFullscreen();
            }
        });
        ((View)finder.findRequiredView(source, R.id.iv_back, "method \'onClickWindowed\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWindowed();
            }
        });
        ((View)finder.findRequiredView(source, R.id.btn_player_rew15_fullscreen, "method \'onClickRewind15s\'")).setOnClickListener(new DebouncingOnClickListener() {
            // These 15 second rewind and fast-forward listeners sit on the btn_player_*_fullscreen
            // ids. The mImgPlayerRew and mImgPlayerFF fields bound earlier are different ids and
            // receive no listener here.
            @Override
            public void doClick(View v) {
                target.onClickRewind15s();
            }
        });
        ((View)finder.findRequiredView(source, R.id.btn_player_ff15_fullscreen, "method \'onClickFastForward15s\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFastForward15s();
            }
        });
        ((View)finder.findRequiredView(source, R.id.tv_letv_change_window, "method \'onViewClicked\'")).setOnClickListener(new DebouncingOnClickListener() {
            // tv_letv_change_window and tv_letv_change_fullscreen both call onViewClicked. The
            // same pairing follows for the cancel texts with onCancleLebo and the voice buttons
            // with onLeboVoiceUp and onLeboVoiceDown.
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        ((View)finder.findRequiredView(source, R.id.tv_letv_change_fullscreen, "method \'onViewClicked\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        ((View)finder.findRequiredView(source, R.id.tv_letv_cancle_window, "method \'onCancleLebo\'")).setOnClickListener(new DebouncingOnClickListener() {
            // Both cancel texts, windowed and fullscreen, call onCancleLebo, so the handler gets
            // no indication of which mode's button was pressed.
            @Override
            public void doClick(View v) {
                target.onCancleLebo();
            }
        });
        ((View)finder.findRequiredView(source, R.id.tv_letv_cancle_fullscreen, "method \'onCancleLebo\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancleLebo();
            }
        });
        ((View)finder.findRequiredView(source, R.id.iv_letv_voice_up_window, "method \'onLeboVoiceUp\'")).setOnClickListener(new DebouncingOnClickListener() {
            // Four voice buttons map onto two handlers: up in either mode calls onLeboVoiceUp and
            // down in either mode calls onLeboVoiceDown.
            @Override
            public void doClick(View v) {
                target.onLeboVoiceUp();
            }
        });
        ((View)finder.findRequiredView(source, R.id.iv_letv_voice_up_fullscreen, "method \'onLeboVoiceUp\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLeboVoiceUp();
            }
        });
        ((View)finder.findRequiredView(source, R.id.iv_letv_voice_down_window, "method \'onLeboVoiceDown\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLeboVoiceDown();
            }
        });
        ((View)finder.findRequiredView(source, R.id.iv_letv_voice_down_fullscreen, "method \'onLeboVoiceDown\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLeboVoiceDown();
            }
        });
    }

    /**
     * Clears the 39 view fields that inject set, in the same order, so the fragment stops
     * referencing the views. It does not remove the click listeners, and those anonymous listeners
     * still capture target, so the views keep a reference to the fragment until they are
     * themselves released.
     */
    @Override
    public void reset(T target) {
        // Each field here matches an assignment in inject. A new field binding added there needs a
        // matching null here, or that view stays referenced after reset.
        target.videoPlayerLayout = null;
        target.btnPlay = null;
        target.mBtnOpenLock = null;
        target.mBtnLock = null;
        target.overlayMain = null;
        target.overlayWindowed = null;
        target.overlayFullscreen = null;
        target.progressTextFullscreen = null;
        target.progressTextWindowed = null;
        target.durationTextFullscreen = null;
        target.durationTextWindowed = null;
        target.seekBarWindowedMinimized = null;
        target.seekBarWindowed = null;
        target.seekBarFullscreen = null;
        target.mIvLoading = null;
        target.videoRoot = null;
        target.mProgressDialog = null;
        target.mTvProgress = null;
        target.mTvDuration = null;
        target.mTvPlayer = null;
        target.mImgPlayerRew = null;
        target.mImgPlayerFF = null;
        target.tutorialLayout = null;
        target.mTxtName = null;
        target.mFlMediaView = null;
        target.mIvFirstFrame = null;
        target.mLlLetvVoiceWindow = null;
        target.mClLetvWindow = null;
        target.mTvLetvPlayStatusWindow = null;
        target.mLlLetvVoiceFullscreen = null;
        target.mClLetvFullscreen = null;
        target.mTvLetvPlayStatuFullScreen = null;
        target.mIvTvTop = null;
        target.mIvTv = null;
        target.ivLetvPlayiconWindow = null;
        target.ivLetvPlayiconFullscreen = null;
        target.mTvDeviceNameWindow = null;
        target.mTvDeviceNameFullscreen = null;
        // The last field bound in inject. Listener-only views have no field and so need no entry
        // here.
        target.mRlTitleFullscreen = null;
    }
}
