/*
 * Drives the audio panel of a Find detail page. updateFragment stores the detail model and intent
 * model, builds an AudioViewModel, loads it into FindAudioContentDetailView, fills in the cover,
 * text and download label through init, and then runs the target code. The anonymous
 * AudioViewListenerImpl is the view's channel back out. It relays play state, next and previous
 * audio to the parent fragment and tips to the host activity, and it handles download, playlist,
 * speed, sleep timer and analytics events. onAttach takes the host activity and parent fragment as
 * collaborators. The EventBus subscription lives from onCreateView to onDestroyView and keeps the
 * power-off label current.
 */
package io.zaltevia.valmeto.module.find.ui.fragment;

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
import androidx.fragment.app.FragmentActivity;

import io.zaltevia.app.base.expose.detail.AudioViewModel;
import io.zaltevia.baselibrary.bean.common.ContentShareModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.picasso.RoundTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.fragment.AudioPlayerSpeedFragment;
import io.zaltevia.valmeto.fragment.TimerSwitchFragment;
import io.zaltevia.valmeto.module.find.view.FindAudioContentDetailView;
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
import io.zaltevia.lib.basic.model.FindClassifyModel;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.permission.PermissionsActivity;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.base.ui.fragment.PlayListDialogFragment;
import io.zaltevia.lib.basic.playlist.find.FindPlayListItemModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FindDetailAudioCompFragment extends BaseAudioFragment<FindDetailModel> {
    public static final String TAG = "FindDetailAudioComp";
    /**
     * This stays null until updateFragment receives a non-null model, and it is cleared again in
     * onDestroyView. Most listener callbacks check it for null, but onCreatePlayList and
     * onCreateDownload read it directly, so they depend on an update having run first.
     */
    private FindDetailModel mModel;

    public View rootView = null;

    public FindAudioContentDetailView mContentDetailView;
    /**
     * This is refreshed on every update from the classify's large image URL, or set to "" when
     * there is none. It feeds the AudioViewModel and fills both image slots of a download record.
     */
    private String largeImageUrl = "";

    /**
     * All three collaborators are assigned in onAttach: the first two are cast from the host
     * context and the listener from the parent fragment.
     */
    public IDetailActivityInteract mIDetailActivityInteract;
    public IDetailDataUpdate mIDetailDataUpdate;
    public OnAudioDetailFragmentListener mFragmentListener;

    /**
     * updateFragment reads isAutoPlay and getSource from this without a null check, so callers
     * must pass a non-null intent model together with any non-null detail model.
     */
    private DetailMultiIntentModel mIntentModel;

    public static FindDetailAudioCompFragment newInstance() {
        FindDetailAudioCompFragment fragment = new FindDetailAudioCompFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRegisterReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager adds the
        // returned view to the container itself.
        rootView = inflater.inflate(R.layout.layout_audio_find_detail, container, false);
        mContentDetailView = rootView.findViewById(R.id.container_view);
        rootView.findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
        mContentDetailView.setIAudioListener(mOnIAudioViewListener);

        // Registering here and unregistering in onDestroyView keeps registrations balanced when
        // the view is destroyed and recreated while the fragment instance survives.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onStart() {
        if (!isAdded()) {
            return;
        }
        super.onStart();
        // This runs only while the fragment is added to its activity; when it is not, the method
        // returns before the view is bound.
        mContentDetailView.bindStart();
    }

    private AudioViewListenerImpl mOnIAudioViewListener = new AudioViewListenerImpl() {

        @Override
        public String getOneClass() {
            // The first-level class is the parent classify's name, and it is null when either the
            // model or its parent is missing.
            return (null != mModel && null != mModel.getParent()) ? mModel.getParent().getClassifyName() : null;
        }

        @Override
        public boolean checkNetWork(boolean isStartPlay) {
            return checkNetwork(isStartPlay);
        }

        @Override
        public void notifyPlayState(int state) {
            if (null != mFragmentListener) {
                mFragmentListener.onAudioState(state);
            }
        }

        @Override
        public void onSetNextAudio(ProjectResourceIdModel resource) {
            if (null != mFragmentListener) {
                mFragmentListener.onNextAudio(resource);
            }
        }

        @Override
        public void onSetPreviousAudio(ProjectResourceIdModel resource) {
            if (null != mFragmentListener) {
                mFragmentListener.onPreviousAudio(resource);
            }
        }

        @Override
        public void onSetTipCall(String tip) {
            if (null != mIDetailActivityInteract) {
                mIDetailActivityInteract.onSetTip(tip);
            }
        }

        // There are two gates before caching. A user who is not logged in gets the login screen,
        // and target code 2005 is recorded, which is the code executeTargetCode maps back to this
        // method. A missing write permission starts the permission activity with request code
        // 2006, and onActivityResult retries this method when that permission is granted.
        @Override
        public void onSetDownload(boolean chekNeedLogin) {
            if (null != mModel) {
                if (!UserService.getInstance().isLoggedIn()) {
                    showLogin(2005);
                    mIDetailDataUpdate.updateTargetCode(2005);
                    return;
                }
                if (PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_WRITE)) {
                    // 如果没有写sd卡权限
                    PermissionsActivity.startActivityForResult(FindDetailAudioCompFragment.this, 2006, PermissionUtils.PERMISSION_WRITE);
                    return;
                }
                // The item is cached by its programme id from the resource-id model.
                mContentDetailView.addToCache(mModel.getPrIdModel().programId);
            }
        }

        @Override
        public void onCreatePlayList() {
            // The playlist holds a single item, with the classify id and name falling back to ""
            // when the model has no classify.
            new PlayListCreator<FindPlayListItemModel>()
                    .addSingle(202, (mModel.getClassify() == null) ? "" : mModel.getClassify().getId(),
                            (mModel.getClassify() == null) ? "" : mModel.getClassify().getClassifyName(),
                            mModel, FindPlayListItemModel.class);
        }

        @Override
        public String getPlayControlId() {
            if (mModel == null) {
                return null;
            }
            return mModel.getResourceId();
        }

        @Override
        public String getPlayControlStartType() {
            // The play-control start type is the fixed label "发现" for every item shown by this
            // fragment.
            return "发现";
        }

        @Override
        public void onCreateDownload() {
            // An empty FindClassifyModel is set on the shared model here so that the
            // getClassifyName and getId calls below cannot hit null. That change stays on mModel
            // after this call.
            if (mModel.getClassify() == null) {
                mModel.setClassify(new FindClassifyModel());
            }
            // largeImageUrl is passed in both image positions.
            DownloadManager.getInstance().createEveryDayDownload(getActivityContext(), UserService.getUserId(), mModel.getInfoMediaLength(), mModel.getClassify().getClassifyName(),
                    mModel.getInfoTitle(), mModel.getInfoSubTitle(), largeImageUrl, largeImageUrl, mModel.getFinalMediaUrl(), mModel.getResourceId(),
                    mModel.getClassify().getId(), 2);

            DetailCacheHelper.addFindCache(mModel, true);
            // After the local cache entry is added, a download analytics event is recorded with
            // only the resource id filled in.
            CustomEventSender.saveDownloadEvent("4",
                    "",
                    "",
                    "",
                    "",
                    mModel.getResourceId(),
                    "8");
        }

        @Override
        public void onSetFixedTime() {//定时关闭
            if (getActivity() == null) {
                return;
            }

            // The cast assumes the host activity is an AppCompatActivity, so any other
            // FragmentActivity would throw ClassCastException here.
            TimerSwitchFragment.launch((AppCompatActivity) getActivity());

        }

        @Override
        public void onSetPlayerSpeed() {
            if (mModel != null) {
                // The analytics call passes bookId through StringUtil.makeSafe, but the speed
                // dialog below receives the raw bookId.
                SensorDataWrapper.bookDetailClick("倍速", null,
                        mModel.getInfoTitle(),
                        StringUtil.makeSafe(mModel.getPrIdModel().bookId),
                        ABTestManager.getInstance().getPlayButtonType(),
                        ABTestManager.getInstance().getOperateModuleType(),
                        null,
                        null);
                AudioPlayerSpeedFragment.launch(getActivity(),
                        mModel.getInfoTitle(),
                        mModel.getPrIdModel().bookId,2);
            }
        }

        @Override
        public void onSetOpenPlayList() {
            // The dialog opens even when mModel is null, and the analytics below run only when a
            // model exists.
            PlayListDialogFragment.launch(getActivity());

            if (mModel != null) {
                // Items without a resource id log playlist type "1" plus a book info event keyed
                // by bookId. Items that have one log type "3".
                if (StringUtil.isNullOrEmpty(mModel.getResourceId())) {
                    CustomEventSender.saveOpenPlaylistEvent("1",
                            StringUtil.makeSafe(mModel.getPrIdModel().fragmentId),
                            StringUtil.makeSafe(mModel.getPrIdModel().programId),
                            StringUtil.makeSafe(mModel.getPrIdModel().albumId));
                    UBT.bookInfoList(mModel.getPrIdModel().bookId);
                } else {
                    CustomEventSender.saveOpenPlaylistEvent("3",
                            StringUtil.makeSafe(mModel.getPrIdModel().fragmentId),
                            StringUtil.makeSafe(mModel.getPrIdModel().programId),
                            StringUtil.makeSafe(mModel.getPrIdModel().albumId));
                }
            }

        }

        @Override
        public void onSetPlayerRew15BuriedPoint() {
            if (mModel != null) {
                // The rewind event is sent with "1" as its last argument, and the fast-forward
                // handler below sends "2" instead.
                CustomEventSender.saveFastFowardOrBackEvent("3",
                        "",
                        "",
                        "",
                        "",
                        mModel.getResourceId(),
                        "1");
            }
        }

        @Override
        public void onSetPlayerFf15BuriedPoint() {
            if (mModel != null) {
                CustomEventSender.saveFastFowardOrBackEvent("3",
                        "",
                        "",
                        "",
                        "",
                        mModel.getResourceId(),
                        "2");
            }
        }

    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host activity implements
        // IDetailActivityInteract and IDetailDataUpdate.
        mIDetailActivityInteract = (IDetailActivityInteract) context;
        mIDetailDataUpdate = (IDetailDataUpdate) context;
        // When the fragment has no parent, this cast yields null, and the relay callbacks above
        // then skip their calls.
        mFragmentListener = (OnAudioDetailFragmentListener) getParentFragment();
    }

    @Override
    public void pauseMediaPlayer(int currentViewType) {
        // Only view type 1 pauses playback, and any other value leaves the player alone.
        if (currentViewType == 1) {
            pauseAudio();
        }
    }

    @Override
    public void resumeMediaPlayer(int currentViewType) {
        // Playback resumes only for view type 1 with a loaded model and a player state other than
        // 3. If the global player's current resource id matches this model, the view's play action
        // is used, and otherwise the base class resumeAudio handles it.
        if (mModel != null && currentViewType == 1 && (mContentDetailView.getPlayerState() != 3)) {
            if (TextUtils.equals(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getResourceId(), mModel.getResourceId())) {
                mContentDetailView.onClickPlay();
            } else {
                resumeAudio();
            }
        }
    }

    @Override
    public long getMediaFileSize() {
        if (null == mModel) {
            return 0;
        }

        // isSameFragment decides the source of the size. When it returns true, the model's own
        // file size is reported, and otherwise the size held by the global player state receiver
        // is used.
        long size = isSameFragment(mModel) ? mModel.getFileSize() : MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize();
        return size;
    }

    @Override
    public int getAudioPlayState() {
        return mContentDetailView.getPlayerState();
    }

    @Override
    public boolean getAudioPauseByUser() {
        return mContentDetailView.getPauseByUser();
    }


    @Override
    public void playAudio() {
        mContentDetailView.onClickPlay();
    }

    @Override
    public void onDestroyView() {
        // The view is released before super.onDestroyView, while mContentDetailView still refers
        // to a live view. The listener is then detached, the model cleared and the EventBus
        // registration from onCreateView removed.
        mContentDetailView.releaseView();
        super.onDestroyView();
        if (null != mOnIAudioViewListener) {
            mContentDetailView.setIAudioListener(null);
        }
        if (null != mModel) {
            mModel = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2006 is the one used by onSetDownload's permission request. A grant retries
        // the download and any other result goes to the base class denial handler.
        if (requestCode == 2006) {
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                mOnIAudioViewListener.onSetDownload(true);
            } else {
                onRequestDownloadPermissionDenied();
            }
        }
    }

    private void init() {
        // isVisible is false until the view is attached and shown. In that case none of the cover,
        // title or download widgets are filled until a later update.
        if (!isVisible()) {
            return;
        }

        // The cover is resized to 100 by 134 dp with 6 dp rounded corners and uses the Find
        // placeholder while it loads.
        PicassoHandler.getInstance()
                .load(getActivity(), mModel.getDisplayCover(), R.mipmap.img_placeholder_find)
                .placeholder(R.mipmap.img_placeholder_find)
                .error(R.drawable.error_image)
                .resize(DensityUtil.dpToPx(getActivity(), 100), DensityUtil.dpToPx(getActivity(), 134))
                .transform(new RoundTransform(DensityUtil.dpToPx(getActivity(), 6)))
                .into(mContentDetailView.getView().acIvCoverView);
        mContentDetailView.getView().acTVTitle.setEllipsize(TextUtils.TruncateAt.END);
        mContentDetailView.getView().acTVTitle.setTextSize(14.0f);
        mContentDetailView.getView().acTVTitle.setMaxLines(1);
        mContentDetailView.getView().acTVTitle.setTextColor(getResources().getColor(R.color.color_999999));
        // The small grey title line shows the second-level class name, while the bold three-line
        // summary below shows the item title.
        mContentDetailView.getView().acTVTitle.setText(mModel.getClassify() == null ? "" : mModel.getClassify().getClassifyName());
        mContentDetailView.getView().acTvSummary.setEllipsize(TextUtils.TruncateAt.END);
        mContentDetailView.getView().acTvSummary.setTextSize(17.0f);
        mContentDetailView.getView().acTvSummary.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mContentDetailView.getView().acTvSummary.setMaxLines(3);
        mContentDetailView.getView().acTvSummary.setTextColor(getResources().getColor(R.color.black));
        mContentDetailView.getView().acTvSummary.setText(mModel.getInfoTitle());

        // The downloaded state appears only when the user is logged in and the view reports the
        // item as downloaded, so a logged-out user always sees the plain download label.
        if (UserService.getInstance().isLoggedIn() && mContentDetailView.checkIsDownload()) {
            mContentDetailView.getView().tvDownload.setText("已下载");
            mContentDetailView.getView().ivDownload.setImageResource(R.mipmap.icon_has_download);
        } else {
            mContentDetailView.getView().tvDownload.setText("下载");
            mContentDetailView.getView().ivDownload.setImageResource(R.mipmap.icon_download);
        }
    }

    @Override
    public void updateFragment(FindDetailModel model, DetailMultiIntentModel intentModel, int targetCode) {
        // A null model is ignored entirely, leaving the previous model, view content and target
        // code untouched.
        if (null != model) {
            mModel = model;
            mIntentModel = intentModel;
            LogUtil.i(TAG, "updateFragment: " + mModel.toString());

            // The two class names become "" rather than null when the parent or classify is
            // missing.
            String onClass = mModel.getParent() == null ? "" : mModel.getParent().getClassifyName();
            String twoClass = mModel.getClassify() == null ? "" : mModel.getClassify().getClassifyName();

            if (mModel.getClassify() != null && !TextUtils.isEmpty(mModel.getClassify().getLargeImageUrl())) {
                largeImageUrl = mModel.getClassify().getLargeImageUrl();
            } else {
                largeImageUrl = "";
            }

            // The info title fills both the name and title positions. The long play count is cast
            // to int, which truncates values above Integer.MAX_VALUE.
            AudioViewModel audioViewModel = new AudioViewModel(mModel.getPlayerMediaName(),
                    mModel.getInfoTitle(),
                    mModel.getInfoTitle(),
                    mModel.getPlayerCover(),
                    largeImageUrl,
                    mModel.getInfoSubTitle(),
                    mModel.getInfoMediaLength(), false,
                    1, 0d,
                    false, onClass, twoClass,
                    mModel.getFinalMediaUrl(), mModel.getFileSize(), false,
                    false, mModel.getParentClassifyName(), null, null, mModel.isEveryDayRecommandStatus(), mAlertDialog, mIntentModel.isAutoPlay(), mIntentModel.getSource(), 0, (int) mModel.getPlayCount(), mModel.getPrIdModel());
            mContentDetailView.load(audioViewModel);

            init();
            // The target code runs only after the view is loaded and init has run. For example, an
            // update that arrives with code 2005 immediately goes back through the download
            // checks.
            executeTargetCode(targetCode);
        }
    }

    public void executeTargetCode(int targetCode) {
        // Codes 2005 and 2012 both start the download flow, and onSetDownload re-applies the login
        // and permission checks on each attempt.
        if (targetCode == 2005 || targetCode == 2012) {
            //下载
            mOnIAudioViewListener.onSetDownload(false);
        }
    }

    @Override
    public void showLastOneWhenOnForeground(ContentShareModel contentShareModel) {
        mContentDetailView.showLastOneWhenOnForeground(contentShareModel);
    }

    @Subscribe
    public void onTimePowerOffManage(TimePowerOffEvent event) {
        int index = event.getPosition();
        long value = event.getDuration();
        // The event position indexes the power-off selection list directly, and the selection's
        // type chooses the label.
        TimePowerOffAudioManager.TimePowerOffSelection timePowerOffSelection =
                TimePowerOffAudioManager.getTimePowerOffSelections().get(index);
        // Type 0 shows the plain timer label and type -1 shows the finish-current label. Types 1
        // and -2 show the event duration divided by 1000 and formatted, so 900000 is formatted as
        // 900. Any other type leaves the label unchanged.
        if (timePowerOffSelection.getType() == 0) {
            //  定时
            mContentDetailView.getView().textPowerOff.setText("定时");
        } else if (-1 == timePowerOffSelection.getType()) {
            //   当前一期播完后关闭
            mContentDetailView.getView().textPowerOff.setText("播完当前");

        } else if (1 == timePowerOffSelection.getType() || -2 == timePowerOffSelection.getType()) {
            //   xxx分钟后暂停
            mContentDetailView.getView().textPowerOff.setText(TimeUtils.getFormatRecordTime(value / 1000));
        }
    }
}
