/*
 * Drives the audio section of a program detail screen. onAttach takes the host activity as
 * IDetailActivityInteract and IDetailDataUpdate, and the parent fragment as
 * OnAudioDetailFragmentListener. updateFragment receives a ProgramDetailModel and intent model,
 * turns them into an AudioViewModel for ProgramAudioContentDetailView, fills cover, titles and
 * download label, then replays any pending target code. The content view calls back through
 * mAudioViewListener for downloads, playlists, speed, timers and next/previous tracks. Downloading
 * runs login, then write permission, then purchase, then caching. EventBus delivers timer
 * power-off events between onCreateView and onDestroyView.
 */
package io.zaltevia.app.program.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.base.expose.detail.AudioViewModel;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.app.program.R;
import io.zaltevia.app.program.activity.ProgramDetailActivity;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.app.program.view.ProgramAudioContentDetailView;
import io.zaltevia.baselibrary.bean.common.ContentShareModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.picasso.RoundTransform;
import io.zaltevia.lib.basic.detail.base.audio.AudioViewListenerImpl;
import io.zaltevia.lib.basic.detail.base.audio.BaseAudioFragment;
import io.zaltevia.lib.basic.detail.base.audio.OnAudioDetailFragmentListener;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailCacheHelper;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailActivityInteract;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailDataUpdate;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.event.TimePowerOffEvent;
import io.zaltevia.lib.basic.manager.TimePowerOffAudioManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.permission.PermissionsActivity;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.base.ui.fragment.PlayListDialogFragment;
import io.zaltevia.lib.basic.playlist.knowledgemarket.KMPlayListItemModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProgramDetailAudioCompFragment extends BaseAudioFragment<ProgramDetailModel> {
    public static final String TAG = "ProgramDetailAudioComp";

    /**
     * Assigned in onCreateView; while it is still null, updateFragment returns at once, so model
     * updates that arrive before the view exists are dropped.
     */
    public View rootView = null;
    public ProgramAudioContentDetailView mContentDetailView;
    private ProgramDetailModel mProgramModel;
    private DetailMultiIntentModel mIntentModel;
    /**
     * True when the program is bought or free; it picks the full duration instead of the trial
     * duration for the AudioViewModel.
     */
    private boolean hasListenPermission;
    public boolean mIsNeedAddList = false;

    /**
     * Returns early when the fragment is not visible, so a hidden fragment keeps its old cover and
     * text until a later update. It needs mProgramModel to be set, which updateFragment does just
     * before calling it.
     */
    private void init() {
        if (!isVisible())
            return;

        // The same error image serves as the load default, the placeholder and the error image;
        // the cover is resized to 100 by 134 dp with 6 dp rounded corners.
        PicassoHandler.getInstance().
                load(getActivity(), mProgramModel.getDisplayCover(), R.drawable.error_image).
                placeholder(R.drawable.error_image).
                error(R.drawable.error_image).
                resize(DensityUtil.dpToPx(getActivity(), 100), DensityUtil.dpToPx(getActivity(), 134)).
                transform(new RoundTransform(DensityUtil.dpToPx(getActivity(), 6))).
                into(mContentDetailView.getView().acIvCoverView);

        mContentDetailView.getView().acTVTitle.setEllipsize(TextUtils.TruncateAt.END);
        mContentDetailView.getView().acTVTitle.setTextSize(14);
        mContentDetailView.getView().acTVTitle.setMaxLines(1);
        mContentDetailView.getView().acTVTitle.setTextColor(getResources().getColor(R.color.color_999999));
        mContentDetailView.getView().acTVTitle.setText(mProgramModel.getAlbumName());
        mContentDetailView.getView().acTvSummary.setEllipsize(TextUtils.TruncateAt.END);
        mContentDetailView.getView().acTvSummary.setTextSize(17);
        mContentDetailView.getView().acTvSummary.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mContentDetailView.getView().acTvSummary.setMaxLines(3);
        mContentDetailView.getView().acTvSummary.setTextColor(getResources().getColor(R.color.black));
        mContentDetailView.getView().acTvSummary.setText(mProgramModel.getTitle());

        // The downloaded label and icon appear only for a logged-in user whose content view
        // reports the item as downloaded; logged-out users always see the plain download label.
        if (UserService.getInstance().isLoggedIn()) {
            if (mContentDetailView.checkIsDownload()) {
                mContentDetailView.getView().tvDownload.setText("已下载");
                mContentDetailView.getView().ivDownload.setImageResource(R.mipmap.icon_has_download);
            } else {
                mContentDetailView.getView().tvDownload.setText("下载");
                mContentDetailView.getView().ivDownload.setImageResource(R.mipmap.icon_download);
            }
        } else {
            mContentDetailView.getView().tvDownload.setText("下载");
            mContentDetailView.getView().ivDownload.setImageResource(R.mipmap.icon_download);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRegisterReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_audio_program_detail, container, false);
        mContentDetailView = (ProgramAudioContentDetailView) rootView.findViewById(R.id.container_view);
        View viewDivider = rootView.findViewById(R.id.view_divider);
        viewDivider.setVisibility(View.VISIBLE);
        // mAudioViewListener is a field initialised at construction, so it already exists when the
        // view is created here.
        mContentDetailView.setIAudioListener(mAudioViewListener);

        // Registering here pairs with unregistering in onDestroyView, which keeps registration
        // one-to-one when the view is recreated, since EventBus rejects a second registration of
        // the same subscriber.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        mContentDetailView.releaseView();
        super.onDestroyView();
        if (mAudioViewListener != null) {
            // Detaching the listener stops the released view from calling back into this fragment.
            mContentDetailView.setIAudioListener(null);
        }
        if (mProgramModel != null) {
            // Once the model is cleared, the null checks in the listener and in getMediaFileSize
            // take their early-return paths.
            mProgramModel = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        if (!isAdded()) {
            return;
        }
        super.onStart();
        mContentDetailView.bindStart();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // These casts throw ClassCastException if the host activity lacks either interface;
        // getParentFragment may return null, and every callback that uses mFragmentListener checks
        // for that.
        mIDetailActivityInteract = (IDetailActivityInteract) context;
        mIDetailDataUpdate = (IDetailDataUpdate) context;
        mFragmentListener = (OnAudioDetailFragmentListener) getParentFragment();
    }

    /**
     * Codes 2005 and 2012 both retry the download without force, and other codes are ignored. 2005
     * is also the code onSetDownload gives to showLogin and updateTargetCode when the user is
     * logged out, so a later updateFragment carrying it retries the download.
     */
    public void executeTargetCode(int targetCode) {
        switch (targetCode) {
            case 2005:
                mAudioViewListener.onSetDownload(false);
                break;
            case 2012:
                mAudioViewListener.onSetDownload(false);
                break;
        }
    }

    /**
     * ======================= 下载 ===============================
     **/
    private void purchaseAlbum() {
        // Confirming dismisses the dialog and checks the network before opening the purchase
        // screen; with no connection it shows a toast and stops, and declining only dismisses.
        DialogUtils.showConfirmDialog(getActivity(), "购买之后才能下载哟～", "立即购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (!NetWorkUtils.isNetConnect(getActivity())) {
                            ShowToast.Short(getActivity(), "网络连接失败！");
                            return;
                        }
                        // The purchase screen gets the album id and a tag built from the activity
                        // class name with "2002" appended.
                        PurchaseFragment.launchWithNoRx(getActivity(), mProgramModel.getAlbumId(), ProgramDetailActivity.class.getName() + "2002");
                    }
                },
                "以后再说",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Callbacks the content view invokes for player and toolbar actions; most of them read
     * mProgramModel, which is null before the first valid updateFragment and after onDestroyView.
     */
    private AudioViewListenerImpl mAudioViewListener = new AudioViewListenerImpl() {

        @Override
        public String getOneClass() {
            if (mProgramModel == null) {
                return null;
            }
            return mProgramModel.getCategoryName();
        }

        @Override
        public String getPlayControlId() {
            if (mProgramModel == null) {
                return null;
            }
            return StringUtil.makeSafe(mProgramModel.getProgramId());
        }

        @Override
        public String getPlayControlStartType() {
            return "课程节目";
        }

        @Override
        public void notifyPlayState(int mPlayerState) {
            // Copying the field to a local before the null check means the check and the call see
            // the same reference.
            OnAudioDetailFragmentListener onAudioDetailFragmentListener = mFragmentListener;
            if (onAudioDetailFragmentListener != null) {
                onAudioDetailFragmentListener.onAudioState(mPlayerState);
            }
        }

        @Override
        public boolean checkNetWork(boolean isTip) {
            return checkNetwork(isTip);
        }

        @Override
        public void onCreateDownload() {
            // When the album id is 0, the download gets category type -1, a fixed album label and
            // the album cover URL; otherwise it gets the model's category type, album name and
            // title image URL. For example, albumId 0 gives type -1. The paid flag is the inverse
            // of isFree, and the status is 4 when bought and 1 otherwise.
            if (mProgramModel != null) {
                //创建下载
                DownloadManager.getInstance().createDownload(getContext(),
                        UserService.getUserId(),
                        mProgramModel.getAlbumId(),
                        mProgramModel.getProgramId(),
                        mProgramModel.getFragmentId(),
                        0L,
                        mProgramModel.getDuration(),
                        mProgramModel.getProgramPublishTime(),
                        mProgramModel.getTotalPublishNo(),
                        mProgramModel.getAlbumId() == 0 ? -1 : mProgramModel.getCategoryType(),
                        mProgramModel.getAlbumId() == 0 ? "书籍解读" : mProgramModel.getAlbumName(),
                        mProgramModel.getTitle(),
                        mProgramModel.getSummary(),
                        mProgramModel.getAlbumId() == 0 ? mProgramModel.getAlbumCoverUrl() : mProgramModel.getTitleImageUrl(),
                        mProgramModel.getTitleImageUrl(),
                        mProgramModel.getFinalMediaUrl(),
                        !mProgramModel.isFree(),
                        mProgramModel.isBuyed() ? 4 : 1,
                        mProgramModel.getProjectType());

                // After the download is created, the program is also cached and a download event
                // is recorded with the fragment, program and album ids.
                DetailCacheHelper.addProgramCache(mProgramModel, true);
                CustomEventSender.saveDownloadEvent("2", "", StringUtil.makeSafe(mProgramModel.getFragmentId()), StringUtil.makeSafe(mProgramModel.getProgramId()), StringUtil.makeSafe(mProgramModel.getAlbumId()), "", "3");
            }
        }

        @Override
        public void onSetDownload(boolean isForce) {
            // Checks run in a fixed order: login, then write permission, then purchase. A failed
            // check starts its own flow and returns, and only a run that passes all three records
            // the click and adds to the cache.
            if (mProgramModel != null) {
                if (!UserService.getInstance().isLoggedIn()) {//判断登录
                    showLogin(2005);
                    mIDetailDataUpdate.updateTargetCode(2005);
                    return;
                }
                // The permission screen reports back through onActivityResult with code 2006,
                // which calls this method again on grant so the flow resumes at the purchase
                // check.
                if (PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_WRITE)) {
                    PermissionsActivity.startActivityForResult(ProgramDetailAudioCompFragment.this, 2006, PermissionUtils.PERMISSION_WRITE);
                } else {
                    // Purchase is required only for a nonzero album that is neither bought nor
                    // free; for example, albumId 0 skips straight to caching even when not bought.
                    if (mProgramModel.getAlbumId() != 0 && !mProgramModel.isBuyed() && !mProgramModel.isFree()) {//判断权限
                        purchaseAlbum();
                        return;
                    }
                    SensorDataWrapper.programDetailClick(
                            "下载",
                            null,
                            mProgramModel.getTitle(),
                            StringUtil.makeSafe(mProgramModel.getProgramId()),
                            mProgramModel.getAlbumName(),
                            StringUtil.makeSafe(mProgramModel.getAlbumId()),
                            "音频");
                    // The cache key is the programId taken from the model's PrIdModel.
                    mContentDetailView.addToCache(mProgramModel.getPrIdModel().programId);
                }
            }
        }

        @Override
        public void onCreatePlayList() {
            // Builds a single-entry playlist of type 103, keyed by the album id as a string and
            // labelled with the album name.
            PlayListCreator<KMPlayListItemModel> kmPlayListItemModelPlayListCreator = new PlayListCreator<>();
            //创建播放列表
            kmPlayListItemModelPlayListCreator.addSingle(103, String.valueOf(mProgramModel.getAlbumId()), mProgramModel.getAlbumName(), mProgramModel, KMPlayListItemModel.class);
        }

        @Override
        public void onSetNextAudio(ProjectResourceIdModel projectResourceId) {
            OnAudioDetailFragmentListener onAudioDetailFragmentListener = mFragmentListener;
            if (onAudioDetailFragmentListener != null) {
                onAudioDetailFragmentListener.onNextAudio(projectResourceId);
            }
        }

        @Override
        public void onSetPreviousAudio(ProjectResourceIdModel projectResourceId) {
            OnAudioDetailFragmentListener onAudioDetailFragmentListener = mFragmentListener;
            if (onAudioDetailFragmentListener != null) {
                onAudioDetailFragmentListener.onPreviousAudio(projectResourceId);
            }
        }

        @Override
        public void onSetPlayerSpeed() {
            if (mProgramModel != null) {
                // Opens the speed screen for this program's title, album and project type.
                AppProviderManager.getAppJumpProvider().launchAudioPlayerSpeedFragment(getActivity(), mProgramModel.getTitle(), mProgramModel.getAlbumId(), mProgramModel.getProjectType());
            }
        }

        @Override
        public void onSetOpenPlayList() {
            if (mProgramModel != null) {
                // After opening the playlist dialog, it records two open-playlist events, with
                // first arguments "2" and "3", and one UBT event for the program id.
                PlayListDialogFragment.launch(getActivity());
                CustomEventSender.saveOpenPlaylistEvent("2", StringUtil.makeSafe(mProgramModel.getFragmentId()), StringUtil.makeSafe(mProgramModel.getProgramId()), StringUtil.makeSafe(mProgramModel.getAlbumId()));
                UBT.programInfoList(mProgramModel.getProgramId());
                CustomEventSender.saveOpenPlaylistEvent("3", String.valueOf(mProgramModel.getFragmentId()), String.valueOf(mProgramModel.getProgramId()), String.valueOf(mProgramModel.getAlbumId()));
            }
        }

        @Override
        public void onSetPlayerRew15BuriedPoint() {
            // Rewind and fast-forward events are identical apart from the last argument, "1" for
            // rewind and "2" for fast-forward.
            CustomEventSender.saveFastFowardOrBackEvent("2", "", String.valueOf(mProgramModel.getFragmentId()), String.valueOf(mProgramModel.getProgramId()), String.valueOf(mProgramModel.getAlbumId()), "", "1");
        }

        @Override
        public void onSetPlayerFf15BuriedPoint() {
            CustomEventSender.saveFastFowardOrBackEvent("2", "", String.valueOf(mProgramModel.getFragmentId()), String.valueOf(mProgramModel.getProgramId()), String.valueOf(mProgramModel.getAlbumId()), "", "2");
        }

        @Override
        public void onSetFixedTime() {
            // Without an activity there is nothing to host the timer screen, so the call is
            // skipped.
            if (getActivity() == null) {
                return;
            }
            AppProviderManager.getAppJumpProvider().launchTimerSwitchFragment((AppCompatActivity) getActivity());
        }

        @Override
        public void onSetTipCall(String tip) {
            if (mIDetailActivityInteract != null) {
                mIDetailActivityInteract.onSetTip(tip);
            }
        }
    };

    @Override
    public void updateFragment(ProgramDetailModel programDetailModel, DetailMultiIntentModel intentModel, int targetCode) {
        // The update is applied only after the view exists and when both the model and intent
        // model are non-null; otherwise the stored model stays unchanged.
        if (rootView == null) {
            return;
        }
        if (programDetailModel != null && intentModel != null) {
            mProgramModel = programDetailModel;
            mIntentModel = intentModel;
            // For example, a program that is neither bought nor free gives false here, so the view
            // model is given the trial duration.
            hasListenPermission = mProgramModel.isBuyed() || mProgramModel.isFree();
            AudioViewModel audioViewModel;
            LogUtil.i(TAG, "updateFragment: " + mProgramModel.toString());
            audioViewModel = new AudioViewModel(mProgramModel.getPlayerMediaName(),
                    mProgramModel.getTitle(),
                    mProgramModel.getAlbumName(),
                    mProgramModel.getPlayerCover(),
                    mProgramModel.getAlbumCoverUrl(),
                    mProgramModel.getTitleImageUrl(),
                    mProgramModel.getSummary(),
                    hasListenPermission ? mProgramModel.getDuration() : mProgramModel.getTrialDuration(),
                    mProgramModel.isBuyed(),
                    -1, 0.0,
                    false, null, null, mProgramModel.getFinalMediaUrl(), mProgramModel.getMediaFilesize(), false, mProgramModel.isTrial(),
                    mProgramModel.getCategoryName(), null, mProgramModel.getCategoryName(), false,
                    mAlertDialog, intentModel.isAutoPlay(), intentModel.getSource(), 0, mProgramModel.getAlbumReadCount(), mProgramModel.getPrIdModel(), mProgramModel.getAlbumName());

            // The target code runs last, so a retried download sees the newly stored model and the
            // refreshed labels.
            mContentDetailView.load(audioViewModel);
            init();
            executeTargetCode(targetCode);
        }
    }

    /**
     * ================================事件处理======================
     */
    @Override
    public void playAudio() {
        mContentDetailView.onClickPlay();
    }

    @Override
    public void pauseMediaPlayer(int playType) {
        // Only play type 1 pauses; other types are ignored.
        if (playType == 1) {
            pauseAudio();
        }
    }

    @Override
    public void resumeMediaPlayer(int playType) {
        if (mProgramModel != null) {
            // Resumes only for play type 1 while the player state is not 3. If isSameFragment
            // matches this program, the view's play click is replayed; otherwise the base
            // resumeAudio is used.
            if (playType == 1 && mContentDetailView.getPlayerState() != 3) {
                if (isSameFragment(mProgramModel)) {
                    mContentDetailView.onClickPlay();
                } else {
                    resumeAudio();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2006 is the request code onSetDownload passes to PermissionsActivity; a denial goes to
        // the base handler instead of retrying.
        if (requestCode == 2006) {
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                mAudioViewListener.onSetDownload(true);
            } else {
                onRequestDownloadPermissionDenied();
            }
        }
    }

    @Subscribe
    public void onTimePowerOffManage(TimePowerOffEvent event) {
        // The position indexes the shared selection list, so an out-of-range position throws from
        // List.get.
        int position = event.getPosition();
        long duration = event.getDuration();
        TimePowerOffAudioManager.TimePowerOffSelection timeTemp = TimePowerOffAudioManager.getTimePowerOffSelections().get(position);
        // Type 0 shows the timer label and -1 shows the finish-current label; 1 and -2 show the
        // remaining time with the event duration divided by 1000, so 90000 gives 90. Other types
        // leave the text as it is.
        if (timeTemp.getType() == 0) {
            mContentDetailView.getView().textPowerOff.setText("定时");
        } else if (-1 == timeTemp.getType()) {
            mContentDetailView.getView().textPowerOff.setText("播完当前");
        } else if (1 == timeTemp.getType() || -2 == timeTemp.getType()) {
            mContentDetailView.getView().textPowerOff.setText(TimeUtils.getFormatRecordTime(duration / 1000));
        }
    }

    public static ProgramDetailAudioCompFragment newInstance() {
        ProgramDetailAudioCompFragment programDetailAudioCompFragment = new ProgramDetailAudioCompFragment();
        return programDetailAudioCompFragment;
    }

    /**
     * Assigned in onAttach and used by the listener callbacks; mFragmentListener may be null when
     * there is no parent fragment.
     */
    public OnAudioDetailFragmentListener mFragmentListener;
    public IDetailActivityInteract mIDetailActivityInteract;
    public IDetailDataUpdate mIDetailDataUpdate;

    @Override
    public int getAudioPlayState() {
        return mContentDetailView.getPlayerState();
    }

    @Override
    public void showLastOneWhenOnForeground(ContentShareModel pushModel) {
        mContentDetailView.showLastOneWhenOnForeground(pushModel);
    }

    @Override
    public long getMediaFileSize() {
        // With no model, the size is 0. For this program it is the model's file size; for another
        // item it is the size tracked by the media player state receiver.
        if (mProgramModel == null) {
            return 0L;
        }
        if (isSameFragment(mProgramModel)) {
            return mProgramModel.getMediaFilesize();
        } else {
            return MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize();
        }
    }

    @Override
    public boolean getAudioPauseByUser() {
        return mContentDetailView.getPauseByUser();
    }
}
