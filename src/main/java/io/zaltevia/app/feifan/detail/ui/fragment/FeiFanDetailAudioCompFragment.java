/*
 * Fills the audio part of a book detail page and passes its user actions on to the page and the
 * player. The host activity must implement IDetailActivityInteract and IDetailDataUpdate, and the
 * parent fragment supplies the OnAudioDetailFragmentListener; both are captured in onAttach.
 * updateFragment is the entry point: it stores the book and intent models, builds an
 * AudioViewModel for FeiFanAudioContentDetailView, then restyles the header, may show the audition
 * hint, and replays a pending request code. The anonymous AudioViewListenerImpl takes callbacks
 * from the content view for download, playlist, share, timer, speed and track changes. An EventBus
 * subscription, live from view creation until view destruction, keeps the timer label current.
 */
package io.zaltevia.app.feifan.detail.ui.fragment;

import android.content.Context;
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
import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.detail.ui.activity.FeifanDetailActivity;
import io.zaltevia.app.feifan.detail.view.FeiFanAudioContentDetailView;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.feifan.user.FeifanUserHelper;
import io.zaltevia.app.feifan.utils.FeifanVipPagerHelper;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.bean.common.ContentShareModel;
import io.zaltevia.baselibrary.bean.common.DetailOperateModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.detail.base.audio.AudioViewListenerImpl;
import io.zaltevia.lib.basic.detail.base.audio.BaseAudioFragment;
import io.zaltevia.lib.basic.detail.base.audio.OnAudioDetailFragmentListener;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailCacheHelper;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailActivityInteract;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailDataUpdate;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.event.TimePowerOffEvent;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.lib.basic.manager.TimePowerOffAudioManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.permission.PermissionsActivity;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.base.PlayListsManager;
import io.zaltevia.lib.basic.playlist.base.model.AggregateBookPlayListItemModel;
import io.zaltevia.lib.basic.playlist.base.ui.fragment.PlayListDialogFragment;
import io.zaltevia.lib.basic.service.UserBookPermissionService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.util.AppCommonUtils;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Audio fragment bound to FeifanDetailModel; the base class supplies checkNetwork, isSameFragment,
 * resumeAudio, pauseAudio, showLogin and mAlertDialog, which are used below.
 */
public class FeiFanDetailAudioCompFragment extends BaseAudioFragment<FeifanDetailModel> {
    private final static String TAG = "FeiFanDetailAudioComp";
    /**
     * Inflated layout, set in onCreateView; updateFragment does nothing while it is still null.
     */
    public View rootView = null;
    /**
     * Parent fragment cast in onAttach; it is null when there is no parent fragment, which is why
     * each forwarding callback checks it first.
     */
    public OnAudioDetailFragmentListener mFragmentListener;
    public IDetailActivityInteract mIDetailActivityInteract;
    /**
     * Content view that does the actual playback and rendering; its listener is set in
     * onCreateView before any model is loaded.
     */
    public FeiFanAudioContentDetailView mContentDetailView;
    public IDetailDataUpdate mIDetailDataUpdate;
    public boolean mIsNeedAddList = false;
    private View mViewDivider;
    /**
     * Book currently shown, replaced only by a successful updateFragment and cleared in
     * onDestroyView, so callbacks that run outside that window must check it for null.
     */
    private FeifanDetailModel mFeiFanModel;
    /**
     * Intent data for the current book; its auto-play flag and source are passed into the
     * AudioViewModel.
     */
    private DetailMultiIntentModel mIntentModel;

    @Deprecated
    private boolean isShowAudionView = true;


    /**
     * Takes no arguments; all data arrives later through updateFragment.
     */
    public static FeiFanDetailAudioCompFragment newInstance() {
        return new FeiFanDetailAudioCompFragment();
    }

    private void init() {

        // Skips all restyling while the fragment is hidden, so the header keeps whatever the
        // content view's load produced.
        if (!isVisible()) return;
        // Loads the cover at a fixed 100 by 134 dp with 6 px rounded corners, showing the same
        // error image while loading and on failure.
        FdImageLoader.with(getActivityContext())
                .loadModel(mFeiFanModel.getDisplayCover())
                .placeholder(R.drawable.error_image)
                .errorPic(R.drawable.error_image)
                .overrideWidth(DensityUtil.dpToPx(getActivity(), 100))
                .overrideHeight(DensityUtil.dpToPx(getActivity(), 134))
                .imageRadius(6)
                .into(mContentDetailView.getView().acIvCoverView);

        // Overrides the title that load set: it ends with an ellipsis after two lines, at 17sp
        // bold black, and shows the book name.
        mContentDetailView.getView().acTVTitle.setEllipsize(TextUtils.TruncateAt.END);
        mContentDetailView.getView().acTVTitle.setTextSize(17);
        mContentDetailView.getView().acTVTitle.setMaxLines(2);
        mContentDetailView.getView().acTVTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mContentDetailView.getView().acTVTitle.setTextColor(getResources().getColor(R.color.black));
        mContentDetailView.getView().acTVTitle.setText(mFeiFanModel.getBookName());

        // The summary line shows the author on one line only, in grey at 14sp.
        mContentDetailView.getView().acTvSummary.setEllipsize(TextUtils.TruncateAt.END);
        mContentDetailView.getView().acTvSummary.setTextSize(14);
        mContentDetailView.getView().acTvSummary.setMaxLines(1);
        mContentDetailView.getView().acTvSummary.setTextColor(getResources().getColor(R.color.color_999999));
        mContentDetailView.getView().acTvSummary.setText(mFeiFanModel.getBookAuthorName());


        // The "downloaded" label needs all three: a logged-in user, a file the content view
        // reports as downloaded, and a listen permission that counts free, owned or VIP access as
        // paid. If any fails, the plain download label is shown.
        if (UserService.getInstance().isLoggedIn() && mContentDetailView.checkIsDownload()) {
            if (UserBookPermissionService.getInstance().hasListenPermission(3, mFeiFanModel.isMemberOnly(), mFeiFanModel.isFree() || mFeiFanModel.isHasOwned() || FeifanUserHelper.isUserVip())) {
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


    /**
     * Callbacks from the content view; most read mFeiFanModel, so they assume updateFragment has
     * already run.
     */
    private AudioViewListenerImpl mAudioViewListener = new AudioViewListenerImpl() {
        @Override
        public void onCreateDownload() {
            // Without a model there is no book to download, so the click is ignored.
            if (mFeiFanModel != null) {
                DownloadManager.getInstance().createFeifanDownload(getActivityContext(),
                        UserService.getUserId(), mFeiFanModel.getPrIdModel().speakerId, mFeiFanModel.getBookId(),
                        mFeiFanModel.getFragmentId(), mFeiFanModel.getDuration(), mFeiFanModel.getSpeakerName(),
                        mFeiFanModel.getSpeakerIcon(), mFeiFanModel.getSpeakerSummary(),
                        mFeiFanModel.getTitle(), mFeiFanModel.getSummary(), mFeiFanModel.getBookCoverUrl(),
                        mFeiFanModel.getFinalMediaUrl(), !mFeiFanModel.isFree(), mFeiFanModel.getPrIdModel().projectType);
                // Caches the model with the flag set, after the download task is created.
                DetailCacheHelper.addFeifanCache(mFeiFanModel, true);
                CustomEventSender.saveDownloadEvent("1",
                        StringUtil.makeSafe(mFeiFanModel.getBookId()),
                        StringUtil.makeSafe(mFeiFanModel.getFragmentId()), "", "", "", "5");
            }
        }

        @Override
        public void onCreatePlayList() {
            // Adds only this book as a single playlist item, then refreshes both the add button
            // and the switch button so they reflect the new list.
            new PlayListCreator<AggregateBookPlayListItemModel>().addSingle(1, "", "",
                    mFeiFanModel, AggregateBookPlayListItemModel.class);
            setPlayListButton();
            mContentDetailView.setSwitchButton();
        }

        @Override
        public void onSetDownload(boolean checkPermission) {
            if (mFeiFanModel != null) {
                // Without login, shows the login page and stores code 2005 on the host;
                // executeRequestCode handles 2005 by running this method again.
                if (!UserService.getInstance().isLoggedIn()) {
                    showLogin(2005);
                    mIDetailDataUpdate.updateTargetCode(2005);
                    return;
                }
                // Missing write permission starts PermissionsActivity with request 2006;
                // onActivityResult either retries the download or reports the denial.
                if (PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_WRITE)) {
                    PermissionsActivity.startActivityForResult(FeiFanDetailAudioCompFragment.this, 2006, PermissionUtils.PERMISSION_WRITE);
                    return;
                }

                // A false result from the VIP payment check stops the download before anything is
                // cached.
                if (!FeifanVipPagerHelper.launchFFVipPaymentWithCheckDialog(mFeiFanModel, getActivityContext(), "下载弹窗", "书籍详情页下载", 0)) {
                    return;
                }
                // Queues the download through the content view, keyed by the program id.
                mContentDetailView.addToCache(mFeiFanModel.getPrIdModel().programId);
                //神策
                if (mFeiFanModel.getBookId() > 0) {
                    SensorDataWrapper.FFBookDetailClick("下载", null,
                            mFeiFanModel.getTitle(),
                            StringUtil.makeSafe(mFeiFanModel.getBookId()),
                            ABTestManager.getInstance().getPlayButtonType(),
                            ABTestManager.getInstance().getOperateModuleType());
                }
            }
        }

        @Override
        public void onSetOpenPlayList() {
            // The dialog always opens; the analytics below depend on whether the book has a
            // resource id.
            PlayListDialogFragment.launch(getActivity());
            SensorDataWrapper.FFBookDetailClick("播放列表", null,
                    mFeiFanModel.getTitle(),
                    StringUtil.makeSafe(mFeiFanModel.getBookId()),
                    ABTestManager.getInstance().getPlayButtonType(),
                    ABTestManager.getInstance().getOperateModuleType());
            // With no resource id the playlist event is sent as type "1" and a book-list UBT event
            // is also sent; otherwise the event is type "3" with no UBT call.
            if (StringUtil.isNullOrEmpty(mFeiFanModel.getPrIdModel().resourceId)) {

                CustomEventSender.saveOpenPlaylistEvent("1", StringUtil.makeSafe(mFeiFanModel.getPrIdModel().fragmentId),
                        StringUtil.makeSafe(mFeiFanModel.getPrIdModel().programId),
                        StringUtil.makeSafe(mFeiFanModel.getPrIdModel().albumId));
                UBT.bookInfoList(mFeiFanModel.getBookId());
            } else {
                CustomEventSender.saveOpenPlaylistEvent("3", StringUtil.makeSafe(mFeiFanModel.getPrIdModel().fragmentId),
                        StringUtil.makeSafe(mFeiFanModel.getPrIdModel().programId),
                        StringUtil.makeSafe(mFeiFanModel.getPrIdModel().albumId));
            }
        }

        @Override
        public void onSetContentShare(ContentShareModel contentShareModel) {
            // Skipped when the fragment is detached or the activity is finishing, so no dialog is
            // shown on a closing page.
            if (getActivity() == null || getActivity().isFinishing()) return;
            // Sharing only works inside FeifanDetailActivity; any other host ignores the request.
            if (getActivity() instanceof FeifanDetailActivity) {
                ((FeifanDetailActivity) getActivity()).showContentShare(contentShareModel);
            }
        }

        @Override
        public void onSetFixedTime() {
            // Needs both a model and an activity, because the cast to AppCompatActivity below uses
            // the activity.
            if (mFeiFanModel == null || getActivity() == null) return;
            String title = mFeiFanModel.getBookName();
            String bookId = StringUtil.makeSafe(mFeiFanModel.getBookId());
            // Sends the click with the book name as title, whereas the playlist and speed clicks
            // send getTitle.
            SensorDataWrapper.FFBookDetailClick("定时", null,
                    title,
                    bookId,
                    ABTestManager.getInstance().getPlayButtonType(),
                    ABTestManager.getInstance().getOperateModuleType());
            AppProviderManager.getAppJumpProvider().launchTimerSwitchFragment((AppCompatActivity) getActivity(), title, bookId);
        }

        @Override
        public void notifyPlayState(int state) {
            // Play state changes reach the parent fragment only while it is attached as listener.
            if (mFragmentListener != null) {
                mFragmentListener.onAudioState(state);
            }
        }


        @Override
        public void onSetPreviousAudio(ProjectResourceIdModel projectResourceIdModel) {
            // Previous and next track requests are not handled here; they go to the parent
            // fragment, which chooses the resource.
            if (mFragmentListener != null) {
                mFragmentListener.onPreviousAudio(projectResourceIdModel);
            }
        }

        @Override
        public void onSetNextAudio(ProjectResourceIdModel projectResourceIdModel) {
            if (mFragmentListener != null) {
                mFragmentListener.onNextAudio(projectResourceIdModel);
            }
        }

        @Override
        public void onSetPlayerSpeed() {
            // Logs the speed click, then opens the speed picker with the title, book id and
            // project type.
            SensorDataWrapper.FFBookDetailClick("倍速", null,
                    mFeiFanModel.getTitle(),
                    StringUtil.makeSafe(mFeiFanModel.getBookId()),
                    ABTestManager.getInstance().getPlayButtonType(),
                    ABTestManager.getInstance().getOperateModuleType());
            AppProviderManager.getAppJumpProvider().launchAudioPlayerSpeedFragment(getActivity(), mFeiFanModel.getTitle(), mFeiFanModel.getBookId(), mFeiFanModel.getPrIdModel().projectType);

        }

        @Override
        public void setPlayListButton() {
            // The add-to-playlist button is visible only when the current playlist does not yet
            // contain this media.
            boolean isVisible = !PlayListsManager.currentListContainsMedia(mFeiFanModel.getPrIdModel());
            mContentDetailView.setPlayListButton(isVisible);
        }

        @Override
        public void onSetTipCall(String msg) {
            if (mIDetailActivityInteract != null)
                mIDetailActivityInteract.onSetTip(msg);
        }

        @Override
        public void onShowFinishedMask() {

        }

        @Override
        public void onPlayAudio() {

        }

        @Override
        public String getPlayControlStartType() {
            // Fixed start type that marks playback started from this page.
            return "非凡";
        }

        @Override
        public String getPlayControlId() {
            // Returns null when no model is loaded, and the book id as a string otherwise.
            return mFeiFanModel == null ? null : StringUtil.makeSafe(mFeiFanModel.getBookId());
        }

        @Override
        public boolean checkNetWork(boolean isNeedTips) {
            // Reuses the base fragment's network check, which may show a tip when asked to.
            return checkNetwork(isNeedTips);
        }

        @Override
        public String getOneClass() {
            // Reports the model's tag as the class, or null before a model is loaded.
            return mFeiFanModel == null ? null : mFeiFanModel.getTag();
        }
    };


    /**
     * 显示试听提示
     */
    private void showAuditionHint() {
        // 1. 看用户是否是会员，
        // 2. 当前内容是否免费，是否购买过，
        // 3. 试听时长和总时长是否一致
        // 满足以上条件才需要显示试听提示
        if (!mFeiFanModel.isFree() && !mFeiFanModel.isHasOwned() && !FeifanUserHelper.isUserVip() && mFeiFanModel.getTrialDuration() != mFeiFanModel.getDuration()) {
            // The hint is only ever turned on here, never off. For example, a paid, unowned book
            // with a 300 s trial out of 1200 s shows it, while the same book with a 1200 s trial
            // does not.
            mContentDetailView.setAuditionView(true, mFeiFanModel.getTrialDuration());
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Casts throw ClassCastException unless the host activity implements both interfaces.
        mIDetailActivityInteract = (IDetailActivityInteract) context;
        mIDetailDataUpdate = (IDetailDataUpdate) context;
        // getParentFragment returns null for a top-level fragment, and the null cast leaves
        // mFragmentListener null.
        mFragmentListener = (OnAudioDetailFragmentListener) getParentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the base class's receiver as soon as the fragment is created, before any view
        // exists.
        onRegisterReceiver();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching; the container_view id must be a
        // FeiFanAudioContentDetailView.
        rootView = inflater.inflate(R.layout.layout_audio_feifan_detail, container, false);
        mContentDetailView = rootView.findViewById(R.id.container_view);
        mViewDivider = rootView.findViewById(R.id.view_divider);
        mContentDetailView.setIAudioListener(mAudioViewListener);
        // Registers for EventBus here and unregisters in onDestroyView, so timer events arrive
        // only while the view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onStart() {
        // Binds the content view on start only when the fragment is added.
        if (!isAdded()) return;
        super.onStart();
        mContentDetailView.bindStart();
    }

    @Override
    public void onDestroyView() {
        // Releases the content view before the base tears down the view, then clears both models
        // so later callbacks see null.
        mContentDetailView.releaseView();
        super.onDestroyView();
        if (null != mFeiFanModel)
            mFeiFanModel = null;
        if (null != mIntentModel)
            mIntentModel = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the listener; calling executeRequestCode or onActivityResult after this would hit
        // a null listener.
        if (null != mAudioViewListener)
            mAudioViewListener = null;
    }

    @Override
    public void resumeMediaPlayer(int playSource) {

        // Nothing can be resumed before a model is loaded.
        if (mFeiFanModel == null) return;
        // Only play source 1 resumes here; other sources are ignored.
        if (playSource == 1) {
            // Player state 3 returns early and leaves playback as it is.
            if (mContentDetailView.getPlayerState() == 3) return;
            // If the player already holds this book's media, a play click resumes it; otherwise
            // the base resumeAudio is used.
            if (isSameFragment(mFeiFanModel)) {
                mContentDetailView.onClickPlay();
            } else {
                resumeAudio();
            }

        }
    }


    /**
     * Replays an action that was interrupted; only 2005, the login needed for a download, is
     * handled, and any other code does nothing.
     */
    public void executeRequestCode(int requestCode) {
        switch (requestCode) {
            case 2005:
                mAudioViewListener.onSetDownload(false);
                break;
        }
    }

    @Override
    public void pauseMediaPlayer(int playSource) {
        // Pauses only for play source 1, matching resumeMediaPlayer.
        if (playSource == 1) {
            pauseAudio();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2006:
                // On a granted write permission the download restarts from the top of
                // onSetDownload, and its login and VIP checks run again.
                if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                    mAudioViewListener.onSetDownload(true);
                    return;
                }
                // Any other result code hands over to the base class's denial handling.
                onRequestDownloadPermissionDenied();
                return;
        }
    }


    @Override
    public long getMediaFileSize() {

        // Returns 0 without a model; for this book's media it uses the model's size, otherwise the
        // size the media receiver reports for the playing item.
        if (mFeiFanModel == null) return 0;
        return isSameFragment(mFeiFanModel) ? mFeiFanModel.getMediaFilesize() : MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize();
    }

    @Override
    public int getAudioPlayState() {
        // State, pause flag and foreground handling are taken straight from the content view.
        return mContentDetailView.getPlayerState();
    }

    @Override
    public boolean getAudioPauseByUser() {
        return mContentDetailView.getPauseByUser();
    }

    @Override
    public void showLastOneWhenOnForeground(ContentShareModel model) {
        mContentDetailView.showLastOneWhenOnForeground(model);
    }


    @Override
    public void playAudio() {
        mContentDetailView.onClickPlay();
    }

    @Override
    public void updateFragment(FeifanDetailModel model, DetailMultiIntentModel multiIntentModel, int requestCode) {
        // Returns without change when hidden, without a view, or with a null model or intent
        // model, so the previous book stays shown.
        if (!isVisible()) return;
        if (rootView == null) return;

        if (model == null) return;

        if (multiIntentModel == null) return;
        this.mFeiFanModel = model;
        this.mIntentModel = multiIntentModel;
        // An owned book is recorded as bought with the permission service, so later permission
        // checks count it as owned.
        if (mFeiFanModel.isHasOwned()) {
            List<String> bookIds = new ArrayList<>();
            bookIds.add(StringUtil.makeSafe(mFeiFanModel.getBookId()));
            UserBookPermissionService.getInstance().addBuyedFeiFanBook(bookIds);
        }
        LogUtil.i(TAG, "updateFragment: " + mFeiFanModel.toString());
        // Builds the player model from the book; the literal arguments are fixed defaults for this
        // page, and the auto-play flag and source come from the intent.
        AudioViewModel audioViewModel = new AudioViewModel(mFeiFanModel.getPlayerMediaName(),
                mFeiFanModel.getTitle(),
                mFeiFanModel.getBookName(),
                mFeiFanModel.getPlayerCover(),
                mFeiFanModel.getBookCoverUrl(),
                mFeiFanModel.getBookAuthorName(),
                mFeiFanModel.getDuration(), false, -1, 0.0d, false, null, null,
                mFeiFanModel.getFinalMediaUrl(),
                mFeiFanModel.getMediaFilesize(),
                mFeiFanModel.isMemberOnly(),
                mFeiFanModel.isFreeTrail(), mFeiFanModel.getParentClassifyName(), mFeiFanModel.getTag(), null, false, mAlertDialog,
                mIntentModel.isAutoPlay(), mIntentModel.getSource(), 0, mFeiFanModel.getReadCount(), mFeiFanModel.getPrIdModel());

        List<DetailOperateModel> infoList = AppCommonUtils.getShowJumpList(mFeiFanModel.getJumpList());
        // The divider shows only when there are no jump entries. With jump entries and the
        // icon-style AB flag the bottom padding is 25 dp; with no entries it is 0 dp.
        mViewDivider.setVisibility(infoList.isEmpty() ? View.VISIBLE : View.GONE);
        boolean isWithIconStyle = !infoList.isEmpty() && ABTestManager.getInstance().isTextWithIconOperate();
        int bottomPadding = DensityUtil.dpToPx(BaseLibApplication.getApplication(), isWithIconStyle ? 25f : 0f);
        mContentDetailView.setPadding(0, 0, 0, bottomPadding);
        // These price and ownership fields must be set before load, which reads the whole model.
        audioViewModel.setBookId(mFeiFanModel.getBookId());
        audioViewModel.setActivePrice(mFeiFanModel.getActivePrice());
        audioViewModel.setOriginPrice(mFeiFanModel.getOriginPrice());
        audioViewModel.setCanBuySingle(mFeiFanModel.isCanBuySingle());
        audioViewModel.setFreeEndTime(mFeiFanModel.getFreeEndTime());
        audioViewModel.setHasOwned(mFeiFanModel.isHasOwned());
        audioViewModel.setAlbumPriceList(mFeiFanModel.getAlbumPriceList());
        audioViewModel.setVipDiscountPrice(mFeiFanModel.getVipDiscountPrice());
        // load runs first so that init can then override the header styling and the download
        // label.
        mContentDetailView.load(audioViewModel);
        mContentDetailView.setTrialTime(mFeiFanModel.getTrialDuration());

        // init runs again after load; showAuditionHint then needs the trial time set just above.
        init();
        showAuditionHint();

        // Replays the pending request last, so a retried download uses the newly stored model.
        executeRequestCode(requestCode);


    }


    @Subscribe
    public void onTimePowerOffManage(TimePowerOffEvent model) {
        // The position indexes the selection list, and an index outside it throws; the duration is
        // in milliseconds.
        int index = model.getPosition();
        long duration = model.getDuration();
        TimePowerOffAudioManager.TimePowerOffSelection selection = TimePowerOffAudioManager.getTimePowerOffSelections().get(index);
        // Type 0 resets the label to "定时", type -1 shows "播完当前", and types 1 and -2 show the
        // remaining time. For example, 1800000 ms becomes 1800 seconds before formatting. Any
        // other type leaves the label unchanged.
        if (selection.getType() == 0) {
            mContentDetailView.getView().textPowerOff.setText("定时");
        } else if (-1 == selection.getType()) {
            mContentDetailView.getView().textPowerOff.setText("播完当前");
        } else if (1 == selection.getType() || -2 == selection.getType()) {
            mContentDetailView.getView().textPowerOff.setText(TimeUtils.getFormatRecordTime(duration / 1000));
        }
    }


}
