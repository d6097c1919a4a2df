/*
 * Drives the audio player section of a program detail page. The host calls updateFragment with a
 * ProgramDetailModel; the fragment turns it into an AudioViewModel for the
 * ProgramAudioContentDetailView, fills the cover, title and download labels, then resumes any
 * action that was waiting on a target code. The anonymous AudioViewListenerImpl is the view's
 * callback into the fragment. It handles download gating (login, write permission, purchase),
 * previous/next moves through ProgramListManager, the sleep timer, playback speed and event
 * logging. mProgramModel is the state they all share: it is set in updateFragment and cleared in
 * onDestroyView, so listener calls that check it do nothing outside that window. EventBus is
 * registered with the view and delivers switch-button refreshes and power-off timer updates.
 */
package io.zaltevia.valmeto.module.knowledgemarket.ui.fragment;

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

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.picasso.RoundTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.valmeto.activity.PermissionsActivity;
import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.valmeto.api.ContentShareModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.event.TimePowerOffEvent;
import io.zaltevia.valmeto.event.UpdateContentActivityEvent;
import io.zaltevia.valmeto.fragment.AudioPlayerSpeedFragment;
import io.zaltevia.valmeto.fragment.TimerSwitchFragment;
import io.zaltevia.valmeto.handler.PicassoHandler;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.knowledgemarket.albumplaylist.AlbumPlayListDialogActivity;
import io.zaltevia.valmeto.knowledgemarket.purchase.PurchaseFragment;
import io.zaltevia.valmeto.media.MediaPlayerNetworkCompat;
import io.zaltevia.valmeto.module.base.IUpdateComponentFragment;
import io.zaltevia.valmeto.module.base.audio.AudioViewListenerImpl;
import io.zaltevia.valmeto.module.base.audio.BaseAudioFragment;
import io.zaltevia.valmeto.module.base.audio.OnAudioDetailFragmentListener;
import io.zaltevia.valmeto.module.base.detail.helper.DetailCacheHelper;
import io.zaltevia.valmeto.module.base.detail.impl.DetailAudioStateDelegate;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailActivityInteract;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailDataUpdate;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.valmeto.module.base.model.AudioViewModel;
import io.zaltevia.valmeto.module.knowledgemarket.model.ProgramDetailModel;
import io.zaltevia.valmeto.module.knowledgemarket.ui.activity.ProgramDetailActivity;
import io.zaltevia.valmeto.module.knowledgemarket.view.ProgramAudioContentDetailView;
import io.zaltevia.valmeto.service.DownloadManager;
import io.zaltevia.valmeto.service.ProgramListManager;
import io.zaltevia.valmeto.service.TimePowerOffAudioManager;
import io.zaltevia.valmeto.service.user.UserService;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * onAttach casts the host context to IDetailActivityInteract and IDetailDataUpdate, so any
 * activity hosting this fragment must implement both or attaching throws ClassCastException.
 */
public class ProgramDetailAudioCompFragment extends BaseAudioFragment implements IUpdateComponentFragment,
        DetailAudioStateDelegate {
    public static final String TAG = "ProgramDetailAudioComp";
    /**
     * The host activity, set in onAttach; onSetDownload uses it to record target code 2005 when
     * login is required, so the download can be resumed later through executeTargetCode.
     */
    protected IDetailDataUpdate mIDetailDataUpdate;
    public ProgramAudioContentDetailView mContentDetailView; // 内容简介详情

    /**
     * True when the program is bought or free; updateFragment uses it to pass either the full
     * duration or the trial duration to the player view.
     */
    private boolean hasListenPermission;
    /**
     * Null until the first accepted updateFragment call, and reset to null in onDestroyView; most
     * listener callbacks check it before acting.
     */
    private ProgramDetailModel mProgramModel; // 播放的数据模型
    protected View rootView = null;
    protected boolean mIsNeedAddList = false;
    protected IDetailActivityInteract mIDetailActivityInteract;
    protected OnAudioDetailFragmentListener mFragmentListener;
    /**
     * Handed to the content view in onCreateView and detached in onDestroyView; every method reads
     * mProgramModel at call time, so it always acts on the program most recently loaded.
     */
    private AudioViewListenerImpl mAudioViewListener = new AudioViewListenerImpl() {
        @Override
        public boolean checkNetWork(boolean isShowToast) {
            return ProgramDetailAudioCompFragment.this.checkNetwork(isShowToast);
        }

        @Override
        public void notifyPlayState(int state) {
            if (mFragmentListener != null) {
                mFragmentListener.onAudioState(state);
            }
        }

        @Override
        public void onCreateDownload() {
            // Builds the download record from the model. For albumId 0 the category becomes -1,
            // the album name becomes the fixed label and the album cover is used instead of the
            // title image. For example, albumId 0 gives category -1 and cover albumCoverUrl, while
            // albumId 7 gives its own category, album name and title image. The paid flag is the
            // inverse of isFree, and the status argument is 4 when bought, otherwise 1.
            if (mProgramModel != null) {
                DownloadManager.getInstance().createDownload(
                        getContext(),
                        UserBeanHandler.getUserId(),
                        mProgramModel.getAlbumId(),
                        mProgramModel.getProgramId(),
                        mProgramModel.getFragmentId(),
                        0,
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
                        mProgramModel.getProjectResourceIdModel().projectType);
                // Stores the model in the detail cache together with the new download record, then
                // logs the download with ids passed through makeSafe.
                DetailCacheHelper.addProgramCache(mProgramModel, true);
                //下载打点
                CustomEventSender.saveDownloadEvent(
                        "2",
                        "",
                        StringUtil.makeSafe(mProgramModel.getFragmentId()),
                        StringUtil.makeSafe(mProgramModel.getProgramId()),
                        StringUtil.makeSafe(mProgramModel.getAlbumId()),
                        "",
                        "3");
            }
        }

        @Override
        public void onSetDownload(boolean acquirePermission) {
            if (mProgramModel != null) {
                if (!UserService.getInstance().isLoggedIn()) {
                    showLogin(2005);
                    mIDetailDataUpdate.updateTargetCode(2005);
                    return;
                }
                if (PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_WRITE)) {
                    PermissionsActivity.startActivityForResult(ProgramDetailAudioCompFragment.this,
                            2006, PermissionUtils.PERMISSION_WRITE);
                    return;
                }
                // Only album programs (albumId other than 0) that are neither bought nor free need
                // a purchase; programs with albumId 0 always skip this step.
                if (mProgramModel.getAlbumId() != 0 && !mProgramModel.isBuyed() && !mProgramModel.isFree()) {
                    purchaseAlbum();
                    return;
                }
                // The download itself is started by the view, keyed by the programId from the
                // resource id model.
                mContentDetailView.addToCache(mProgramModel.getProjectResourceIdModel().programId);
            }
        }

        @Override
        public String getPlayControlId() {
            // Returns null with no model; otherwise it returns the program id through makeSafe for
            // play-control reporting.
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
        public String getOneClass() {
            if (mProgramModel == null) {
                return null;
            }
            return mProgramModel.getCategoryName();
        }

        @Override
        public void setAudioListButton() {
            // Resets the playlist button to its default label and icon and clears mIsNeedAddList;
            // it is also called from the playlist EventBus handler.
            mIsNeedAddList = false;
            mContentDetailView.getView().textAudioList.setText("播放列表");
            mContentDetailView.getView().ivAudioList.setImageResource(R.mipmap.icon_audio_list);
        }

        @Override
        public void onSetOpenPlayList() {
            if (mProgramModel != null) {
                // Opens the album's playlist dialog and assumes the host activity is an
                // AppCompatActivity. Two playlist events follow: one with "2" and ids through
                // makeSafe, and one with "3" and ids through String.valueOf.
                startActivity(AlbumPlayListDialogActivity.createIntent(
                        (AppCompatActivity) getActivity(), mProgramModel.getAlbumId(), "FROM_PAGE_PROGRAM_CONTENT", true));
                //新打点
                CustomEventSender.saveOpenPlaylistEvent(
                        "2",
                        StringUtil.makeSafe(mProgramModel.getFragmentId()),
                        StringUtil.makeSafe(mProgramModel.getProgramId()),
                        StringUtil.makeSafe(mProgramModel.getAlbumId()));
                UBT.programInfoList(mProgramModel.getProgramId());
                CustomEventSender.saveOpenPlaylistEvent(
                        "3",
                        String.valueOf(mProgramModel.getFragmentId()),
                        String.valueOf(mProgramModel.getProgramId()),
                        String.valueOf(mProgramModel.getAlbumId()));
            }
        }

        @Override
        public void setSwitchButton() {
            if (mProgramModel == null) {
                return;
            }
            // Hides both switch buttons when the current fragment is not in ProgramListManager's
            // list. Otherwise, previous is enabled when the index is above 0 and next when the
            // index is below size minus 1. For a list of 3, index 0 gives (false, true) and index
            // 2 gives (true, false).
            if (!ProgramListManager.getInstance().existed(mProgramModel.getFragmentId())) {
                mContentDetailView.setSwitchButtonGone();
            } else {
                int index = ProgramListManager.getInstance().getPositionByFragmentId(mProgramModel.getFragmentId());
                boolean canPrevious = index > 0;
                boolean canNext = (ProgramListManager.getInstance().getProgramList().size() - 1) > index;
                mContentDetailView.setSwitchButtonState(canPrevious, canNext);
            }
        }

        @Override
        public void onSetPreviousAudio() {
            if (mProgramModel != null) {
                UBT.programContentPrevClick();
                // Index 0 or lower shows the toast instead of moving. Otherwise the neighbour's
                // ids are written into the current model in place, and the resource id model is
                // rebuilt as KNOWLEDGE type. Only these ids change here; other fields still hold
                // the old program until the parent loads the new one through updateFragment.
                int index = ProgramListManager.getInstance().getPositionByFragmentId(mProgramModel.getFragmentId());
                if (index <= 0) {
                    ShowToast.Short(getActivityContext(), "没有上一首了");
                    return;
                }
                AlbumProgramModel programModel = ProgramListManager.getInstance().getProgramList().get(index - 1);
                mProgramModel.setFragmentId(programModel.fragmentId);
                mProgramModel.setProgramId(programModel.id);
                mProgramModel.setProjectResourceIdModel(new ProjectResourceIdModel.Builder()
                                        .setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
                                        .setProgramId(mProgramModel.getProgramId())
                                        .setFragmentId(mProgramModel.getFragmentId())
                                        .create());
                if (mFragmentListener != null) {
                    mFragmentListener.onPreviousAudio(mProgramModel.getProjectResourceIdModel());
                }
            }
        }

        @Override
        public void onSetNextAudio() {
            if (mProgramModel != null) {
                UBT.programContentNextClick();
                int index = ProgramListManager.getInstance().getPositionByFragmentId(mProgramModel.getFragmentId());
                // Mirrors onSetPreviousAudio. When the index is at or past size minus 1 it shows a
                // toast; for example, size 5 and index 4 means there is no next item. Otherwise it
                // copies in the ids of the item at index plus 1 and tells the parent listener.
                if ((ProgramListManager.getInstance().getProgramList().size() - 1) <= index) {
                    ShowToast.Short(getActivityContext(), "已经是最后一首了");
                    return;
                }
                AlbumProgramModel programModel = ProgramListManager.getInstance().getProgramList().get(index + 1);
                mProgramModel.setFragmentId(programModel.fragmentId);
                mProgramModel.setProgramId(programModel.id);
                mProgramModel.setProjectResourceIdModel(new ProjectResourceIdModel.Builder()
                        .setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
                        .setProgramId(mProgramModel.getProgramId())
                        .setFragmentId(mProgramModel.getFragmentId())
                        .create());
                if (mFragmentListener != null) {
                    mFragmentListener.onNextAudio(mProgramModel.getProjectResourceIdModel());
                }
            }
        }

        @Override
        public void onSetTipCall(String tip) {
            // Forwards the tip to the host activity, when one is attached.
            if (mIDetailActivityInteract != null) {
                mIDetailActivityInteract.onSetTip(tip);
            }
        }

        @Override
        public void onSetPlayerRew15BuriedPoint() {
            //rewind
            CustomEventSender.saveFastFowardOrBackEvent(
                    "2",
                    "",
                    String.valueOf(mProgramModel.getFragmentId()),
                    String.valueOf(mProgramModel.getProgramId()),
                    String.valueOf(mProgramModel.getAlbumId()),
                    "",
                    "1");
        }

        @Override
        public void onSetPlayerFf15BuriedPoint() {
            //fastForward
            CustomEventSender.saveFastFowardOrBackEvent(
                    "2",
                    "",
                    String.valueOf(mProgramModel.getFragmentId()),
                    String.valueOf(mProgramModel.getProgramId()),
                    String.valueOf(mProgramModel.getAlbumId()),
                    "",
                    "2");
        }

        @Override
        public void onSetFixedTime() {//定时关闭
            // getActivity is null once the fragment is detached, so the timer dialog is not shown
            // then.
            if (getActivity() == null) {
                return;
            }
            TimerSwitchFragment.launch((AppCompatActivity) getActivity());
        }

        @Override
        public void onSetPlayerSpeed() {//音频播放速度
            // Opens the speed picker with the program title, album id and project type.
            if (mProgramModel != null) {
                AudioPlayerSpeedFragment.launch(
                        getActivity(),
                        mProgramModel.getTitle(),
                        mProgramModel.getAlbumId(),
                        mProgramModel.getProjectResourceIdModel().projectType);
            }
        }

        // Shows a confirm dialog. The positive button dismisses it, checks the network, and either
        // launches the purchase for the album, tagged with the detail activity's class name plus
        // "2002", or shows a toast. The negative button only dismisses.
        private void purchaseAlbum() {
            DialogUtils.showConfirmDialog(getActivity(), "购买之后才能下载哟～", "立即购买", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (NetWorkUtils.isNetConnect(getActivity())) {
                                PurchaseFragment.launchWithNoRx(getActivity(),
                                        mProgramModel.getAlbumId(),
                                        ProgramDetailActivity.class.getName() +
                                                "2002");
                            } else {
                                ShowToast.Short(getActivity(), "网络链接失败！");
                            }
                        }
                    }, "以后再说", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    };

    /**
     * Takes no arguments; all program data arrives later through updateFragment.
     */
    public static ProgramDetailAudioCompFragment newInstance() {
        ProgramDetailAudioCompFragment fragmentAudio = new ProgramDetailAudioCompFragment();
        return fragmentAudio;
    }

    /**
     * Returns early unless the fragment is visible. The album cover is loaded at 100 by 134 dp
     * with 6 dp rounded corners, and error_image serves as both placeholder and error image. The
     * title view is restyled to show the album name on one grey line, and the summary view to show
     * the program title in bold, up to 3 lines.
     */
    private void init() {
        if (!isVisible()) {
            return;
        }
        PicassoHandler.getInstance()
                .load(getActivity(), mProgramModel.getAlbumCoverUrl(), R.drawable.error_image)
                .placeholder(R.drawable.error_image)
                .error(R.drawable.error_image)
                .resize(DensityUtil.dpToPx(getActivity(), 100), DensityUtil.dpToPx(getActivity(), 134))
                .transform(new RoundTransform(DensityUtil.dpToPx(getActivity(), 6)))
                .into(mContentDetailView.getView().acIvCoverView);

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
        // The downloaded label appears only when the user is logged in and the view reports the
        // program as downloaded; otherwise the plain download label and icon are restored, because
        // the view is reused across programs.
        if (UserService.getInstance().isLoggedIn() && mContentDetailView.checkIsDownload()) {
            mContentDetailView.getView().tvDownload.setText("已下载");
            mContentDetailView.getView().ivDownload.setImageResource(R.mipmap.icon_has_download);
        } else {
            mContentDetailView.getView().tvDownload.setText("下载");
            mContentDetailView.getView().ivDownload.setImageResource(R.mipmap.icon_download);
        }
    }

    /**
     * 注册广播接收
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRegisterReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // container_view is used as the ProgramAudioContentDetailView. The listener is attached
        // and EventBus is registered here, and onDestroyView undoes both, so subscriptions last as
        // long as the view.
        rootView = inflater.inflate(R.layout.layout_audio_program_detail, container, false);
        mContentDetailView = rootView.findViewById(R.id.container_view);
        rootView.findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
        mContentDetailView.setIAudioListener(mAudioViewListener);
        EventBus.getDefault().register(this);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        // The content view is released before super.onDestroyView. The listener is then detached
        // from the view and the model dropped, so callbacks after this point have no program to act on.
        mContentDetailView.releaseView();
        super.onDestroyView();
        if (mAudioViewListener != null) {
            mContentDetailView.setIAudioListener(null);
        }
        if (mProgramModel != null) {
            mProgramModel = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void pauseMediaPlayer(int curPlayState) {
        // Pauses only when the given state is 1; any other state leaves playback as it is.
        if (curPlayState == 1) {
            pauseAudio();
        }
    }

    @Override
    public void resumeMediaPlayer(int curPlayState) {
        // Acts only with a loaded model, a saved state of 1 and a current view state other than 3.
        // When isSameFragment holds it replays through the view's play click path; otherwise it
        // uses the base class resumeAudio.
        if (mProgramModel != null) {
            if (curPlayState == 1 && mContentDetailView.getPlayerState() != 3) {
                if (isSameFragment(mProgramModel)) {
                    mContentDetailView.onClickPlay();
                } else {
                    resumeAudio();
                }
            }
        }
    }

    @Override
    public boolean getAudioPauseByUser() {
        return mContentDetailView.getPauseByUser();
    }

    @Override
    public int getAudioPlayState() {
        return mContentDetailView.getPlayerState();
    }

    @Override
    public void setSwitchButton() {
        mContentDetailView.setSwitchButton();
    }

    @Override
    public void playAudio() {
        mContentDetailView.onClickPlay();
    }

    // 根据目标码继续执行下载
    public void executeTargetCode(int targetCode) {
        // 2005 is the code stored when download needed login; 2012 is handled the same way. Both
        // re-enter the full download gate with false, and any other code is ignored.
        if (targetCode == 2005 || targetCode == 2012) {
            mAudioViewListener.onSetDownload(false);
        }
    }

    @Override
    public void showLastOneWhenOnForeground(ContentShareModel contentShareModel) {
        mContentDetailView.showLastOneWhenOnForeground(contentShareModel);
    }

    @Override
    public long getMediaFileSize() {
        // Returns 0 without a model. When isSameFragment holds, the size comes from the model;
        // otherwise it comes from the player state receiver.
        if (mProgramModel == null) {
            return 0;
        }
        return isSameFragment(mProgramModel) ? mProgramModel.getMediaFilesize() :
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2006 matches the PermissionsActivity request in onSetDownload. A grant re-runs the
        // download gate, and any other result goes to the base class denial handler.
        if (requestCode == 2006) {
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                mAudioViewListener.onSetDownload(true);
            } else {
                onRequestDownloadPermissionDenied();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mIDetailActivityInteract = (IDetailActivityInteract) context;
        mIDetailDataUpdate = (IDetailDataUpdate) context;
        // getParentFragment may be null, which leaves mFragmentListener null; the listener
        // callbacks check for that before calling it.
        mFragmentListener = (OnAudioDetailFragmentListener) getParentFragment();
    }

    @Override
    public void onStart() {
        // Binds the content view to playback on start, but only while the fragment is added.
        if (!isAdded()) {
            return;
        }
        super.onStart();
        mContentDetailView.bindStart();
    }

    @Subscribe
    public void onUpdateContentActivityEvent(UpdateContentActivityEvent event) {
        // Ignores events whose playlist type is not 1. The only target handled refreshes the
        // previous/next buttons and resets the playlist button.
        String target = event.getTarget();
        if (event.getFromPlayListType() != 1) {
            return;
        }
        switch (target) {
            case "TARGET_UPDATE_NEXT_PREVIOUS_BUTTON":
                mAudioViewListener.setSwitchButton();
                mAudioViewListener.setAudioListButton();
                break;
        }
    }

    @Subscribe
    public void onTimePowerOffManage(TimePowerOffEvent timePowerOffEvent) {
        // The position indexes the power-off selection list. Type 0 and type -1 each show a fixed
        // label. Types 1 and -2 show the remaining time, with the duration converted from
        // milliseconds to seconds; for example, 90000 becomes 90. Any other type leaves the text
        // unchanged.
        int position = timePowerOffEvent.getPosition();
        long lastTime = timePowerOffEvent.getDuration();
        TimePowerOffAudioManager.TimePowerOffSelection selection = TimePowerOffAudioManager.getTimePowerOffSelections().get(position);
        if (selection.getType() == 0) {
            mContentDetailView.getView().textPowerOff.setText("定时");
        } else if (-1 == selection.getType()) {
            mContentDetailView.getView().textPowerOff.setText("播完当前");
        } else if (1 == selection.getType() || -2 == selection.getType()) {
            mContentDetailView.getView().textPowerOff.setText(TimeUtils.getFormatRecordTime(lastTime / 1000));
        }
    }

    @Override
    public void updateFragment(Object data, DetailMultiIntentModel model, int targetCode) {
        // Calls that arrive before the view exists, or with null data or model, are dropped
        // silently; data must be a ProgramDetailModel or the cast throws.
        if (rootView == null) {
            return;
        }
        if (data == null) {
            return;
        }
        if (model == null) {
            return;
        }
        mProgramModel = (ProgramDetailModel) data;
        // For example, a program that is neither bought nor free gets false here, so the player is
        // given getTrialDuration instead of getDuration.
        hasListenPermission = (mProgramModel.isBuyed() || mProgramModel.isFree());

        LogUtil.i(TAG, "updateFragment: " + mProgramModel.toString());

        AudioViewModel audioViewModel;
        // The arguments are positional. Duration depends on hasListenPermission, the alert dialog
        // comes from the base class, and autoplay and source come from the intent model; the
        // remaining literals are fixed defaults for programs.
        audioViewModel = new AudioViewModel(
                mProgramModel.getTitle(),
                mProgramModel.getAlbumName(),
                mProgramModel.getAlbumCoverUrl(),
                mProgramModel.getTitleImageUrl(),
                mProgramModel.getSummary(),
                hasListenPermission ? mProgramModel.getDuration() : mProgramModel.getTrialDuration(),
                mProgramModel.isBuyed(),
                -1,
                0,
                false,
                null,
                null,
                mProgramModel.getFinalMediaUrl(),
                mProgramModel.getMediaFilesize(),
                false,
                mProgramModel.isTrial(),
                null,
                mProgramModel.getCategoryName(),
                false,
                mAlertDialog,
                model.isAutoPlay(),
                model.getSource(),
                0,
                mProgramModel.getAlbumReadCount(),
                mProgramModel.getProjectResourceIdModel(),
                mProgramModel.getAlbumName());
        // Order matters: the view is loaded first, init then styles it from the new model, and
        // executeTargetCode runs last so a resumed download works on this program.
        mContentDetailView.load(audioViewModel);
        init();
        executeTargetCode(targetCode);

    }
}
