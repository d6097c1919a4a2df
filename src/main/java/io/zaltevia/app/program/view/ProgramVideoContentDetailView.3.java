package io.zaltevia.app.program.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import io.zaltevia.app.program.R;
import io.zaltevia.app.program.databinding.BaseVideoProgramLayoutBinding;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.ReadTypeTB;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.dao.ReadTypeDaoHelper;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.detail.base.model.VideoViewModel;
import io.zaltevia.lib.basic.detail.base.video.OnIVideoViewListener;
import io.zaltevia.lib.basic.detail.base.video.SlectListenerImpl;
import io.zaltevia.lib.basic.lebo.LelinkHelper;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.manager.SmallTargetRecordManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.VideoPlayer;
import io.zaltevia.lib.basic.presenter.CommonPresenter;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.popup.VideoTVPopupWindow;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

/**
 * Video player view for a program detail page, covering inline and fullscreen controls and screen
 * casting; it also receives download callbacks.
 */
public class ProgramVideoContentDetailView extends RelativeLayout implements DownloadReceiverManager.DownloadListener{
	private View.OnTouchListener interceptTouchListener;

	private Context mContext;
	private VideoPlayer mPlayer;


	private Fragment mFragment;
	private BaseVideoProgramLayoutBinding mBinding;

	// playing
	private MediaPlayRecorderManager mMediaPlayRecorderManager;
	private boolean isFullScreen;
	/**
	 * Start offset for the next play() or replay(); playVideo resets it to 0 once a start has been
	 * recorded.
	 */
	private int startPlayPosition;

	/** 当前时间，毫秒为单位 */
	private int mCurrentPosition;
	/** 总时间，毫秒为单位 */
	private int totalDuration;

	/** 用户手动暂停 */
	public boolean mPauseByUser;

	private boolean mLocked;

	// brightness
	public float mBrightnessData;
	private VideoTVPopupWindow mVideoTVPopupWindow;

	private OnIVideoViewListener mVideoViewListener;
	private VideoViewModel mModel;
	private UserBean mUserBean;

	/**
	 * While true, playVideo returns without doing anything.
	 */
	public boolean pageIsHiding;


	/**
	 * Dims the host window to half opacity while the casting popup is shown; the dismiss listener
	 * set in initTvWindow restores it to 1.0.
	 */
	private void showLeboWindow() {
		initTvWindow();
		mVideoTVPopupWindow.setFullScreen(isFullScreen);
		Window window = mFragment.getActivity().getWindow(); //得到当前界面的窗口对象
		if (window != null) {
			WindowManager.LayoutParams layoutParams = window.getAttributes();//得到当前的参数对象
			layoutParams.alpha = 0.5f;
			window.setAttributes(layoutParams);//把参数设置给当前界面
		}

		// The two branches differ only in the animation style.
		if (isFullScreen) {
			//全屏显示
			mVideoTVPopupWindow.setAnimationStyle(R.style.video_letv_selector);
			mVideoTVPopupWindow.setFocusable(true);
			// A background drawable lets a focusable PopupWindow be dismissed by an outside touch
			// or the back key.
			mVideoTVPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mVideoTVPopupWindow.showPop(mFragment.getView());
		} else {
			//非全屏
			mVideoTVPopupWindow.setAnimationStyle(R.style.select_photo_popup_animation);
			mVideoTVPopupWindow.setFocusable(true);
			mVideoTVPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mVideoTVPopupWindow.showPop(mFragment.getView());
		}

	}

	/**
	 * Moves the fullscreen title bar below the status bar, with a 22dp left and 15dp right margin.
	 * If the height comes back as 0 the layout is left unchanged.
	 */
	private void initTVHeader() {
		//获取状态栏高度
		int statusBarHeight = AndroidUtil.getStatusBarHeight(mContext);
		if (statusBarHeight > 0) {
			ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) mBinding.rlTitleFullscreen.getLayoutParams();
			layoutParams.setMargins(DensityUtil.dpToPx(mContext, 22), statusBarHeight, DensityUtil.dpToPx(mContext,15), 0);
			mBinding.rlTitleFullscreen.setLayoutParams(layoutParams);
		}
	}

	private void playTVMedia() {
		// Connects to the selected device only when no connection exists yet.
		if (LelinkHelper.getInstance().getConnectInfos() == null || LelinkHelper.getInstance().getConnectInfos().size() == 0) {
			LelinkHelper.getInstance().connect(LelinkHelper.getInstance().getSelectedInfo());
		}
		mBinding.clLetvWindow.setVisibility(VISIBLE);
		mBinding.clLetvFullscreen.setVisibility(VISIBLE);
		mBinding.funcSpeedFullscreen.setVisibility(GONE);
		mBinding.funcSpeedWindow.setVisibility(GONE);
		mBinding.funcFullscreenDownload.setVisibility(GONE);
		mBinding.funcWindowedDownload.setVisibility(GONE);

		mBinding.tvLetvPlayStatusWindow.setText("\u8fde\u63a5\u4e2d\u2026");
		mBinding.tvLetvPlayStatusWindow.setTextColor(getResources().getColor(R.color.default_yellow));

		mBinding.tvLetvPlayStatusFullscreen.setText("\u8fde\u63a5\u4e2d\u2026");
		mBinding.tvLetvPlayStatusFullscreen.setTextColor(getResources().getColor(R.color.default_yellow));

		// The playing URL is stored first so that setLeboIcon and isTVInvalid can match it against
		// this video.
		LelinkHelper.getInstance().setPlayingUrl(mModel.getVideoUrl());
		LelinkHelper.getInstance().playNetMedia(mModel.getVideoUrl(), 102, null);
	}


	private void initTvWindow() {
		// Created once and then reused. mContext must be an AppCompatActivity for the cast to
		// succeed.
		if (mVideoTVPopupWindow == null && mContext != null) {
			mVideoTVPopupWindow = new VideoTVPopupWindow((AppCompatActivity) mContext);
			mVideoTVPopupWindow.setOnSelectListener(mSlectListener);
			//监听窗口关闭事件
			mVideoTVPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {

					if (mContext == null) return;
					Window window = ((AppCompatActivity) mContext).getWindow();
					if (window != null) {
						WindowManager.LayoutParams lp = window.getAttributes();
						lp.alpha = 1.0f;
						window.setAttributes(lp);
					}
				}
			});
		}
	}


	private void playVideo(boolean isReplay) {
		// The listener is told a start was requested before the network check, even when playback
		// is then blocked.
		if (mPlayer == null || pageIsHiding) return;
		if (mVideoViewListener != null) mVideoViewListener.onStartVideo();

		// On network type 2, playback stops here and the listener is asked to confirm. This is
		// skipped when the config flag allows it, the player is in state 3, or the content is
		// downloaded.
		if (NetWorkUtils.getNetworkType(mContext) == 2){
			boolean isAllow4GPlayer = AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false);
			if (!isAllow4GPlayer && mPlayer.getPlayerState() != 3 && !checkIsDownload()){
				//弹框显示可以在4G上使用流量观看
				MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(2);
				MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setState(0);
				MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mModel.getProjectModel().resourceId, mModel.getProjectModel().fragmentId, mModel.getProjectModel().projectType);
				if (mVideoViewListener != null) {
					mVideoViewListener.checkVideoNetwork(mPlayer.getPlayerState() != 3);
				}
				return;
			}
		}

		// 通知音频播放停止
		Intent intentCanNotPlay = new Intent("android.intent.action.audio.request");
		intentCanNotPlay.putExtra("action", 4);
		mContext.sendBroadcast(intentCanNotPlay);
		// With no listener the audio-stop broadcast is still sent, but the player state is left
		// untouched.
		if (mVideoViewListener == null) return;
		switch (mPlayer.getPlayerState()) {
			case 0:
			case 4:
			case 101:
				try {
					//发缓存阅读记录请求
					new CommonPresenter(getContext()).onRequestBatchAddPlayRecord();
					addUserLastPlayedVideo(mVideoViewListener.getOneClass(), null);
					// State 4 replays from startPlayPosition. States 0 and 101 first load the
					// recorded position for this project.
					if (mPlayer.getPlayerState() == 4) {
						mPlayer.replay(startPlayPosition);
					} else {
						if (mMediaPlayRecorderManager != null) {
							startPlayPosition = mMediaPlayRecorderManager.getRecordedPosition(mModel.getProjectModel());
						}
						mPlayer.play(startPlayPosition);
						setReadTypeToDB();
					}

					//视频播放记录
					mMediaPlayRecorderManager.onPlayingStart(mModel.getProjectModel().albumId, mModel.getProjectModel().programId, mModel.getProjectModel().fragmentId, 1, startPlayPosition);
					// Cleared so a later start does not reuse the old offset.
					startPlayPosition = 0;
				} catch (Exception e) {
					ShowToast.Short(mContext, "\u52a0\u8f7d\u89c6\u9891\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002");
					e.printStackTrace();
				}
				if (!isFullScreen){
					hideMediaControls();
				}
				CustomEventSender.savePlayclickEvent(mVideoViewListener.getPlayTypeByModelData(), String.valueOf(mModel.getProjectModel().bookId), String.valueOf(mModel.getProjectModel().fragmentId), String.valueOf(mModel.getProjectModel().programId), String.valueOf(mModel.getProjectModel().albumId), mVideoViewListener.getPlaySourceByModelData(), mModel.getProjectModel().resourceId);
				// An empty token is sent when there is no user or no token.
				SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext, mUserBean != null && mUserBean.getToken() != null ? mUserBean.getToken() : "", true, mModel.getProjectModel().bookId, mModel.getProjectModel().fragmentId);
				break;
			case 2:
			case 102:
				addUserLastPlayedVideo(mVideoViewListener.getOneClass(), null);
				int playPosition = mMediaPlayRecorderManager.getRecordedPosition(mModel.getProjectModel());
				//视频播放记录
				mMediaPlayRecorderManager.onPlayingStart(mModel.getProjectModel().albumId, mModel.getProjectModel().programId, mModel.getProjectModel().fragmentId, 1, mPlayer.getCurrentPosition());
				// With isReplay set, playback restarts at the recorded position; otherwise it
				// resumes where the player stopped.
				if (isReplay){
					mPlayer.replay(playPosition);
				}else {
					mPlayer.resumePlayer();
				}
				if (!isFullScreen){
					hideMediaControls();
				}
				CustomEventSender.savePlayclickEvent(mVideoViewListener.getPlayTypeByModelData(), String.valueOf(mModel.getProjectModel().bookId), String.valueOf(mModel.getProjectModel().fragmentId), String.valueOf(mModel.getProjectModel().programId), String.valueOf(mModel.getProjectModel().albumId), mVideoViewListener.getPlaySourceByModelData(), mModel.getProjectModel().resourceId);
				SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext, mUserBean != null && mUserBean.getToken() != null ? mUserBean.getToken() : "", true, mModel.getProjectModel().bookId, mModel.getProjectModel().fragmentId);
				break;
			// Any other state is treated as playing, so the call acts as a user pause.
			default:
				mPauseByUser = true;
				mPlayer.pausePlayer();

				CustomEventSender.savePauseclickEvent(mVideoViewListener.getPlayTypeByModelData(), String.valueOf(mModel.getProjectModel().bookId), String.valueOf(mModel.getProjectModel().fragmentId), String.valueOf(mModel.getProjectModel().programId), String.valueOf(mModel.getProjectModel().albumId), mVideoViewListener.getPlaySourceByModelData(), mModel.getProjectModel().resourceId);
				SmallTargetRecordManager.getInstance().uploadPlayRecord(mContext, mUserBean != null && mUserBean.getToken() != null ? mUserBean.getToken() : "");
				break;
		}
	}


	/**
	 * 监听电话状态
	 */
	private void monitorPhoneState() {
		if (mContext == null) return;
		// Registers videoPlayPhoneListener for call-state changes.
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(videoPlayPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	private VideoPlayPhoneListener videoPlayPhoneListener;


	private void setReadTypeToDB() {
		// Only logged-in users get a record, and only an existing record is updated. If the lookup
		// returns null, nothing is written.
		if (!UserService.getInstance().isLoggedIn()) {
			return;
		}
		ReadTypeTB readTypeTB = ReadTypeDaoHelper.getInstance().getVideoTypeTB(mModel.getProjectModel(), String.valueOf(mUserBean.getUid()));
		if (readTypeTB != null) {
			readTypeTB.setFragmentId(mModel.getProjectModel().fragmentId);
			ReadTypeDaoHelper.getInstance().addData(readTypeTB);
		}
	}

	/**
	 * Leaves lock mode and shows the play button and controls again.
	 */
	private void onClickOpenLock() {
		mLocked = false;
		mBinding.btnPlay.setVisibility(View.VISIBLE);
		mBinding.imgLockFullscreen.setVisibility(View.VISIBLE);
		mBinding.imgOpenLockFullscreen.setVisibility(View.GONE);
		showMediaControls(false);
	}

	private SlectListenerImpl mSlectListener;

	private void showMask() {
		if (mVideoViewListener != null) mVideoViewListener.onShowFinishedMask();
	}


	private void onBrightnessSlide(float percent) {
		if (mFragment == null) return;
		if (mFragment != null && mFragment.getActivity() != null && mFragment.getActivity().getWindow() != null && mFragment.getActivity().getWindow().getAttributes() != null) {
			mBrightnessData = mFragment.getActivity().getWindow().getAttributes().screenBrightness;
			// A value of 0 or below means the window has no brightness override, so sliding starts
			// from 0.5. Example: 0.5 + 0.2 gives 0.7, and the dialog shows 70.
			if (mBrightnessData <= 0.00f) {
				mBrightnessData = 0.50f;
			} else if (mBrightnessData < 0.01f) {
				mBrightnessData = 0.01f;
			}
			WindowManager.LayoutParams lpa = mFragment.getActivity().getWindow().getAttributes();
			lpa.screenBrightness = mBrightnessData + percent;
			// The result is kept within 0.01 to 1.0.
			if (lpa.screenBrightness > 1.0f) {
				lpa.screenBrightness = 1.0f;
			} else if (lpa.screenBrightness < 0.01f) {
				lpa.screenBrightness = 0.01f;
			}
			showVolumeDialog((int) (lpa.screenBrightness * 100), R.mipmap.video_brightness_6_white_36dp);
			mFragment.getActivity().getWindow().setAttributes(lpa);
		}

	}


	/**
	 * Offsets are in milliseconds. A step past totalDuration seeks to the end and returns before
	 * the progress display is updated.
	 */
	private void seekRelatively(int duration) {
		mCurrentPosition += duration;
		if (mCurrentPosition > totalDuration) {
			mPlayer.seekTo(totalDuration);
			return;
		} else {
			if (mPlayer != null) {
				mPlayer.seekTo(mCurrentPosition);
			}
		}
		if (mCurrentPosition < 0) {
			mCurrentPosition = 0;
		}
		// Display update errors are ignored so a seek never throws.
		try {
			updateProgressDisplays(mCurrentPosition);
		} catch (Exception e) {
			// 更新异常
		}

	}

	/**
	 * 显示视频封面，没有视频封面时用书籍封面
	 */
	private void setMediaImage() {
		if (mModel == null) return;

		if (mBinding == null || mBinding.ivFirstFrame == null) return;

		// The video cover is preferred, then the book cover. If both are empty, nothing is loaded.
		String url = StringUtil.isNotEmpty(mModel.getVideoCoverUrl()) ? mModel.getVideoCoverUrl() : mModel.getBookCoverUrl();
		if (StringUtil.isNullOrEmpty(url)) return;
		Picasso.get().load(url).into(mBinding.ivFirstFrame);
	}

	private void setLeboIcon() {
		// Returns when the fragment is not visible or there is no listener.
		if (!isVisible()) return;
		if (mModel != null && !TextUtils.isEmpty(mModel.getVideoUrl())) {

			if (LelinkHelper.getInstance().getSelectedInfo() != null) {
				mBinding.tvDeviceNameWindow.setText("\u4e50\u64ad\u6295\u5c4f" + LelinkHelper.getInstance().getSelectedInfo().getName());
				mBinding.tvDeviceNameFullscreen.setText("\u4e50\u64ad\u6295\u5c4f" + LelinkHelper.getInstance().getSelectedInfo().getName());
			}


			// The screening icon shows only when the first connected device is online and is
			// playing this exact video URL.
			if (LelinkHelper.getInstance().getConnectInfos() != null && LelinkHelper.getInstance().getConnectInfos().size() > 0 && LelinkHelper.getInstance().getConnectInfos().get(0).isOnLine() && mModel.getVideoUrl() != null && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl())) {
				mBinding.ivTvTop.setImageResource(R.mipmap.icon_lebotv_screening);
				mBinding.ivTv.setImageResource(R.mipmap.icon_lebotv_screening);
			} else {
				mBinding.ivTvTop.setImageResource(R.mipmap.icon_lebotv_default);
				mBinding.ivTv.setImageResource(R.mipmap.icon_lebotv_default);
			}
		}
		// Touch interception is attached even when the model has no video URL.
		mBinding.clLetvWindow.setOnTouchListener(interceptTouchListener);
		mBinding.clLetvFullscreen.setOnTouchListener(interceptTouchListener);
	}

	/**
	 * 是否是同一个模块
	 */
	private boolean isSameFragment(ProjectResourceIdModel model) {
		// Compares resource id, fragment id and project type against the current project. The
		// model must be non-null.
		return DetailHelper.isSameFragment(model.resourceId, mModel.getProjectModel().resourceId,
			model.fragmentId, mModel.getProjectModel().fragmentId,
			model.projectType, mModel.getProjectModel().projectType);
	}

	private boolean isTVInvalid() {
		if (mContext == null) return true;
		// Casting counts as valid only while this video's URL is the one being cast and the
		// activity is not destroyed. A null context counts as invalid.
		if (!StringUtil.isNullOrEmpty(mModel.getVideoUrl()) && mModel.getVideoUrl().equals(LelinkHelper.getInstance().getPlayingUrl()) && !((AppCompatActivity) mContext).isDestroyed()) {
			return false;
		} else {
			return true;
		}
	}

	private boolean ratioBasisHeight(int width, int height) {
		// Floating-point division keeps 16/9 from becoming 1. 1920x1080 gives 1.78 and returns
		// true; 1440x1080 gives 1.33 and returns false.
		return width / (double) height >= 16 / (double) 9;
	}


	private boolean isVisible() {
		if (mVideoViewListener == null) {
			return false;
		} else {
			return mVideoViewListener.isVisibleFragment();
		}
	}
}
