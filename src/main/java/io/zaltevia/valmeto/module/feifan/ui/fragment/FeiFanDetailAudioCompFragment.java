/*
 * Shows and drives the audio part of a book-chapter detail page. updateFragment takes a
 * FeifanDetailModel and intent model, builds an AudioViewModel, loads it into mContentDetailView,
 * styles the cover, title and summary, and then replays any action that was waiting on login. User
 * actions from the view arrive in the anonymous AudioViewListenerImpl, which handles downloads,
 * playlist opening or adding, and previous/next switching through either FeifanPlayListManager or
 * AudioListManager, and reports the new chapter to the parent fragment. mFeiFanModel is the shared
 * current chapter: set by updateFragment, rewritten in place by previous/next, and cleared in
 * onDestroyView. EventBus registration is tied to the view's lifetime, so the timer label and
 * switch buttons update only while the view exists.
 */
package io.zaltevia.valmeto.module.feifan.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.picasso.RoundTransform;
import io.zaltevia.bean.AudioListItem;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.valmeto.activity.PermissionsActivity;
import io.zaltevia.valmeto.activity.audioplaylist.AudioPlayListDialogActivity;
import io.zaltevia.valmeto.activity.feifan.FeiFanUtil;
import io.zaltevia.valmeto.activity.feifan.FeifanPlayListDialogActivity;
import io.zaltevia.valmeto.api.ContentShareModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.api.feifan.FeifanBookListItemModel;
import io.zaltevia.valmeto.event.FeiFanSubscribeDialogEvent;
import io.zaltevia.valmeto.event.TimePowerOffEvent;
import io.zaltevia.valmeto.event.UpdateContentActivityEvent;
import io.zaltevia.valmeto.fragment.AudioPlayerSpeedFragment;
import io.zaltevia.valmeto.fragment.FeiFanBookBuySelectFragment;
import io.zaltevia.valmeto.fragment.TimerSwitchFragment;
import io.zaltevia.valmeto.handler.PicassoHandler;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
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
import io.zaltevia.valmeto.module.base.detail.model.DetailOperateModel;
import io.zaltevia.valmeto.module.base.model.AudioViewModel;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;
import io.zaltevia.valmeto.module.feifan.ui.activity.FeifanDetailActivity;
import io.zaltevia.valmeto.module.feifan.view.FeiFanAudioContentDetailView;
import io.zaltevia.valmeto.service.AudioListManager;
import io.zaltevia.valmeto.service.DownloadManager;
import io.zaltevia.valmeto.service.FeifanPlayListManager;
import io.zaltevia.valmeto.service.PlayListManager;
import io.zaltevia.valmeto.service.TimePowerOffAudioManager;
import io.zaltevia.valmeto.service.user.UserBookPermissionService;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.valmeto.utils.ABTestManager;
import io.zaltevia.valmeto.utils.AppCommonUtils;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onAttach casts without checks, so the host activity must implement both IDetailActivityInteract
 * and IDetailDataUpdate, and the parent fragment must implement OnAudioDetailFragmentListener.
 */
public class FeiFanDetailAudioCompFragment extends BaseAudioFragment implements IUpdateComponentFragment, DetailAudioStateDelegate {

    private static final String TAG = "FeiFanDetailAudioComp";
    private View mViewDivider;
    /**
     * Assigned in onCreateView and dereferenced by almost every method below, so those methods
     * only work between onCreateView and onDestroyView.
     */
    public FeiFanAudioContentDetailView mContentDetailView;
    protected IDetailActivityInteract mIDetailActivityInteract;
    protected IDetailDataUpdate mIDetailDataUpdate;
    protected OnAudioDetailFragmentListener mFragmentListener;
    protected View rootView = null;
    /**
     * True when the current chapter must be added to the audio list before that list can be
     * opened; setNeedAddList sets it, and addThisBook clears it.
     */
    protected boolean mIsNeedAddList = false;
    /**
     * The current chapter. It is null before updateFragment and after onDestroyView; listener
     * methods without a null check assume updateFragment has already run.
     */
    private FeifanDetailModel mFeiFanModel;
    private DetailMultiIntentModel mIntentModel;
    /**
     * Receives callbacks from the content view and turns them into login, permission, purchase,
     * download, playlist and navigation actions; it is handed to the view in onCreateView and
     * dropped in onDestroy.
     */
    private AudioViewListenerImpl mAudioViewListener = new AudioViewListenerImpl() {

        @Override
        public void onPlayAudio() {
        }

        // Checks three gates in order: login, write permission, then ownership. Each failed gate
        // starts a flow that later calls this method again: login records code 2005, which
        // updateFragment replays through executeRequestCode, and the permission screen returns
        // 2006 to onActivityResult.
        @Override
        public void onSetDownload(boolean isFromLogin) {

            if (mFeiFanModel != null) {
                if (!UserService.getInstance().isLoggedIn()) {
                    // Storing the target code together with showing login is what lets the
                    // download resume once the detail data reloads after login.
                    showLogin(2005);
                    mIDetailDataUpdate.updateTargetCode(2005);
                    return;
                }
                if (PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_WRITE)) {
                    PermissionsActivity.startActivityForResult(FeiFanDetailAudioCompFragment.this, 2006, PermissionUtils.PERMISSION_WRITE);
                    return;
                }

                // Only free or already owned chapters go to the view's cache/download path, and
                // the analytics click fires only for a positive book id; any other chapter opens
                // the purchase selector instead of downloading.
                if (mFeiFanModel.isFree() || mFeiFanModel.isHasOwned()) {
                    mContentDetailView.addToCache(mFeiFanModel.getProjectResourceIdModel().programId);
                    if (mFeiFanModel.getBookId() > 0) {
                        SensorDataWrapper.FFBookDetailClick("下载", null, mFeiFanModel.getTitle()
                                , StringUtil.makeSafe(mFeiFanModel.getBookId()), ABTestManager.getInstance().getPlayButtonType(), ABTestManager.getInstance().getOperateModuleType());
                    }
                } else {
                    FeiFanBookBuySelectFragment.launch(getActivityContext(), FeiFanUtil.translateAudioView(mFeiFanModel,mIntentModel));
                }
            }
        }

        // Registers the download from the current model's fields, with the paid flag computed as
        // the negation of isFree, then records the chapter in the detail cache and sends a BI
        // download event; with no model it does nothing.
        @Override
        public void onCreateDownload() {
            if (mFeiFanModel != null) {
                DownloadManager.getInstance().createFeifanDownload(getActivityContext(), UserBeanHandler.getUserId(),
                        mFeiFanModel.getProjectResourceIdModel().speakerId, mFeiFanModel.getBookId(), mFeiFanModel.getFragmentId(),
                        mFeiFanModel.getDuration(), mFeiFanModel.getSpeakerName(), mFeiFanModel.getSpeakerIcon(),
                        mFeiFanModel.getSpeakerSummary(), mFeiFanModel.getTitle(), mFeiFanModel.getSummary(),
                        mFeiFanModel.getBookCoverUrl(), mFeiFanModel.getFinalMediaUrl(), !mFeiFanModel.isFree(),
                        mFeiFanModel.getProjectResourceIdModel().projectType);
                DetailCacheHelper.addFeifanCache(mFeiFanModel, true);
                CustomEventSender.saveDownloadEvent("1", StringUtil.makeSafe(mFeiFanModel.getBookId()),
                        StringUtil.makeSafe(mFeiFanModel.getFragmentId()), "", "", "", "5");
            }
        }

        // When the Feifan play list is not active, or does not contain this chapter, this goes
        // through showBookPlayList, which may add the chapter rather than open a list; otherwise
        // it opens the Feifan play list dialog. Analytics are sent in both cases.
        @Override
        public void onSetOpenPlayList() {
            if (!PlayListManager.getInstance().isFeifanPlayList()) {
                showBookPlayList();
            } else {
                if (!FeifanPlayListManager.getInstance().existed(mFeiFanModel.getFragmentId())) {
                    //从播放器点进来没有章节，显示当前所有章节
                    showBookPlayList();
                } else {
                    startActivity(FeifanPlayListDialogActivity.createIntent(getActivity(), "FROM_PAGE_FEIFAN_CONTENT", true));
                }
            }
            // sensors event
            SensorDataWrapper.FFBookDetailClick("播放列表", null, mFeiFanModel.getTitle()
                    , StringUtil.makeSafe(mFeiFanModel.getBookId()), ABTestManager.getInstance().getPlayButtonType(), ABTestManager.getInstance().getOperateModuleType());
            // BI统计
            if (StringUtil.isNullOrEmpty(mFeiFanModel.getProjectResourceIdModel().resourceId)) {
                // An empty resource id sends event type "1" plus a UBT book list event; a
                // non-empty one sends type "3" only.
                CustomEventSender.saveOpenPlaylistEvent("1", StringUtil.makeSafe(mFeiFanModel.getProjectResourceIdModel().fragmentId)
                        , StringUtil.makeSafe(mFeiFanModel.getProjectResourceIdModel().programId), StringUtil.makeSafe(mFeiFanModel.getProjectResourceIdModel().albumId));
                UBT.bookInfoList(mFeiFanModel.getBookId());
            } else {
                CustomEventSender.saveOpenPlaylistEvent("3", StringUtil.makeSafe(mFeiFanModel.getProjectResourceIdModel().fragmentId)
                        , StringUtil.makeSafe(mFeiFanModel.getProjectResourceIdModel().programId), StringUtil.makeSafe(mFeiFanModel.getProjectResourceIdModel().albumId));
            }
        }

        // Works out whether the chapter is missing from the audio list: this is true only when the
        // list type is 1001 and the chapter's fragment id and project type are not in it. It then
        // switches the button text and icon to match, e.g. type 1001 with the chapter absent gives
        // "加入列表" and the add icon.
        private void setNeedAddList() {
            if (mFeiFanModel == null) return;
            boolean isNeedAddList = AudioListManager.getInstance().getAudioListType() == 1001
                    && !AudioListManager.getInstance().existed(mFeiFanModel.getFragmentId(), mFeiFanModel.getProjectResourceIdModel().projectType);
            mIsNeedAddList = isNeedAddList;
            TextView textAudioList = mContentDetailView.getView().textAudioList;
            textAudioList.setText(mIsNeedAddList ? "加入列表" : "播放列表");
            ImageView ivAudioList = mContentDetailView.getView().ivAudioList;
            ivAudioList.setImageResource(mIsNeedAddList ? R.mipmap.icon_add_audio_list : R.mipmap.icon_audio_list);
        }

        // An empty media URL only shows a toast and leaves the list unchanged. Duration is cast to
        // int, so any fractional part is dropped. After adding, the switch and list buttons are
        // recomputed so previous/next reflect the longer list.
        private void addThisBook() {
            if (TextUtils.isEmpty(mFeiFanModel.getFinalMediaUrl())) {
                ShowToast.Short(getActivityContext(), "音频url为空！");
                return;
            }
            AudioListManager.getInstance().addData(
                    mFeiFanModel.getFragmentId(),
                    mFeiFanModel.getBookId(),
                    mFeiFanModel.getTitle(),
                    mFeiFanModel.getSummary(),
                    (int) mFeiFanModel.getDuration(),
                    mFeiFanModel.isFree(),
                    mFeiFanModel.getProjectResourceIdModel().projectType,
                    mFeiFanModel.getSpeakerId()
            );

            mIsNeedAddList = false;
            mContentDetailView.getView().ivAudioList.setImageResource(R.mipmap.icon_audio_list);
            ShowToast.Short(getActivityContext(), "已加入播放列表");
            setSwitchButton();
            setAudioListButton();
        }

        // A missing login records code 2008, so executeRequestCode later calls onSetOpenPlayList
        // again. If the chapter still needs adding, the first tap only adds it and a second tap
        // opens the dialog. An empty list of type 1001 is first refilled from the user's saved
        // items.
        private void showBookPlayList() {
            if (!UserService.getInstance().isLoggedIn()) {
                showLogin(2008);
                mIDetailDataUpdate.updateTargetCode(2008);
                return;
            }
            if (mIsNeedAddList) {
                addThisBook();
                return;
            }
            if (AudioListManager.getInstance().getAudioList() != null && AudioListManager.getInstance().getAudioList().size() == 0
                    && AudioListManager.getInstance().getAudioListType() == 1001) {
                AudioListManager.getInstance().setAudioList(AudioListManager.getInstance().getAudioListItemsFormUser());
            }
            // The source page string depends on the project type: FEIFAN chapters open as
            // "FROM_PAGE_BOOK_CONTENT", and every other type opens as "FROM_PAGE_FEIFAN_CONTENT".
            startActivity(AudioPlayListDialogActivity.createIntent(getActivity(), mFeiFanModel.getType(), mFeiFanModel.getFragmentId(), mFeiFanModel.getBookId(),
                    mFeiFanModel.getTitle(), mFeiFanModel.getSummary(), mFeiFanModel.getDuration(), mFeiFanModel.isFree(), mFeiFanModel.getFinalMediaUrl(),
                    mFeiFanModel.getProjectResourceIdModel().projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN
                            ? "FROM_PAGE_BOOK_CONTENT" : "FROM_PAGE_FEIFAN_CONTENT",
                    mFeiFanModel.getProjectResourceIdModel().projectType, mFeiFanModel.getSpeakerId(), true));
        }

        // Steps back within the general audio list. If there is no previous item, it shows a toast
        // and returns false so the caller stops. Otherwise it rewrites the model's ids in place (a
        // null id becomes 0) and builds a new resource model holding only project type and
        // fragment id, and resets a non-zero current play list type to 0.
        private boolean switch365BookPreviousAudio() {
            AudioListItem item = AudioListManager.getInstance().getPreviousFragmentId(mFeiFanModel.getFragmentId(),
                    mFeiFanModel.getProjectResourceIdModel().projectType);
            if (item == null) {
                ShowToast.Short(getActivityContext(), "没有上一首了");
                return false;
            }
            mFeiFanModel.setBookId(item.getBookId() == null ? 0 : item.getBookId());
            mFeiFanModel.setFragmentId(item.getFragmentId() == null ? 0 : item.getFragmentId());
            mFeiFanModel.setProjectResourceIdModel(new ProjectResourceIdModel.Builder()
                    .setProjectType(item.getProjectType())
                    .setFragmentId(mFeiFanModel.getFragmentId())
                    .create());
            if (PlayListManager.getInstance().getCurrentPlayListType() != 0) {
                PlayListManager.getInstance().setCurrentPlayListType(0);
            }
            return true;
        }

        // Same lookup as the previous-item version but in the forward direction; it logs the UBT
        // next click first and leaves the current play list type untouched.
        private boolean switch365BookNextAudio() {
            UBT.bookContentNextClick();
            AudioListItem item = AudioListManager.getInstance().getNextFragmentId(mFeiFanModel.getFragmentId(), mFeiFanModel.getProjectResourceIdModel().projectType);
            if (item == null) {
                ShowToast.Short(getActivityContext(), "已经是最后一首了");
                return false;
            }

            mFeiFanModel.setBookId(item.getBookId() == null ? 0 : item.getBookId());
            mFeiFanModel.setFragmentId(item.getFragmentId() == null ? 0 : item.getFragmentId());
            mFeiFanModel.setProjectResourceIdModel(new ProjectResourceIdModel.Builder()
                    .setProjectType(item.getProjectType())
                    .setFragmentId(mFeiFanModel.getFragmentId())
                    .create());
            return true;
        }

        // Posts the current resource ids as an event; this fragment is itself a subscriber through
        // onFeiFanSubscribeDialogEvent.
        @Override
        public void onShowFinishedMask() {
            EventBus.getDefault().post(new FeiFanSubscribeDialogEvent(mFeiFanModel.getProjectResourceIdModel()));
        }

        // Uses the Feifan play list only when it is active and contains this chapter, and
        // otherwise uses the audio list. Position 0 in the Feifan list means there is no previous
        // chapter; for example, position 2 loads the item at index 1 and forces project type
        // FEIFAN.
        @Override
        public void onSetPreviousAudio() {
            if (!PlayListManager.getInstance().isFeifanPlayList() || !FeifanPlayListManager.getInstance().existed(mFeiFanModel.getFragmentId())) {
                //从播放器点进来没有章节，显示当前所有章节
                if (!switch365BookPreviousAudio()) return;
            } else {
                int currentPosition = FeifanPlayListManager.getInstance().getPositionByFragmentId(mFeiFanModel.getFragmentId());
                if (currentPosition <= 0) {
                    ShowToast.Short(getActivityContext(), "没有上一首了");
                    return;
                }
                currentPosition--;
                List<FeifanBookListItemModel> list = FeifanPlayListManager.getInstance().getPlayList();
                FeifanBookListItemModel model = list.get(currentPosition);
                mFeiFanModel.setBookId(model.getBookId());
                mFeiFanModel.setFragmentId(model.getFragmentId());
                mFeiFanModel.setProjectResourceIdModel(new ProjectResourceIdModel.Builder()
                        .setProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                        .setFragmentId(mFeiFanModel.getFragmentId())
                        .create());
            }
            // The parent fragment loads the new chapter; because the model was rewritten in place,
            // mFeiFanModel already holds the new ids even before fresh details arrive.
            if (mFragmentListener != null) {
                mFragmentListener.onPreviousAudio(mFeiFanModel.getProjectResourceIdModel());
            }
        }

        @Override
        public void onSetPlayerSpeed() {
            SensorDataWrapper.FFBookDetailClick("倍速", null, mFeiFanModel.getTitle()
                    , StringUtil.makeSafe(mFeiFanModel.getBookId()), ABTestManager.getInstance().getPlayButtonType(), ABTestManager.getInstance().getOperateModuleType());

            // Opens the speed panel keyed by title, book id and project type after logging the
            // click.
            AudioPlayerSpeedFragment.launch(getActivity(), mFeiFanModel.getTitle(), mFeiFanModel.getBookId(), mFeiFanModel.getProjectResourceIdModel().projectType);
        }

        @Override
        public void onSetContentShare(final ContentShareModel contentShareModel) {
            // A share request is ignored once the activity is gone or finishing, and it is
            // forwarded only when the host is a FeifanDetailActivity.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (getActivity() instanceof FeifanDetailActivity) {
                ((FeifanDetailActivity) getActivity()).showContentShare(contentShareModel);
            }
        }

        // Mirrors onSetPreviousAudio with a forward step and a null-model guard. The last-item
        // test compares position with size - 1: with 5 items, position 4 gives 4 <= 4, so the
        // toast appears, while position 3 moves to index 4.
        @Override
        public void onSetNextAudio() {
            if (mFeiFanModel != null) {

                if (!PlayListManager.getInstance().isFeifanPlayList() || !FeifanPlayListManager.getInstance().existed(mFeiFanModel.getFragmentId())) {
                    //从播放器点进来没有章节，显示当前所有章节
                    if (!switch365BookNextAudio()) return;
                } else {
                    int currentPosition = FeifanPlayListManager.getInstance().getPositionByFragmentId(mFeiFanModel.getFragmentId());
                    if (FeifanPlayListManager.getInstance().getPlayList().size() - 1 <= currentPosition) {
                        ShowToast.Short(getActivityContext(), "已经是最后一首了");
                        return;
                    }
                    currentPosition++;
                    List<FeifanBookListItemModel> list = FeifanPlayListManager.getInstance().getPlayList();
                    FeifanBookListItemModel model = list.get(currentPosition);
                    mFeiFanModel.setBookId(model.getBookId());
                    mFeiFanModel.setFragmentId(model.getFragmentId());
                    mFeiFanModel.setProjectResourceIdModel(new ProjectResourceIdModel.Builder()
                            .setProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                            .setFragmentId(mFeiFanModel.getFragmentId())
                            .create());
                }
                if (mFragmentListener != null) {
                    mFragmentListener.onNextAudio(mFeiFanModel.getProjectResourceIdModel());
                }

            }
        }

        @Override
        public void onSetTipCall(String title) {
            if (mIDetailActivityInteract != null) {
                mIDetailActivityInteract.onSetTip(title);
            }
        }

        // Uses the book name, not the chapter title, for both the analytics event and the timer
        // panel; the cast requires the host activity to be an AppCompatActivity.
        @Override
        public void onSetFixedTime() {
            if (mFeiFanModel != null && getActivity() != null) {
                String title = mFeiFanModel.getBookName();
                String bookId = StringUtil.makeSafe(mFeiFanModel.getBookId());
                SensorDataWrapper.FFBookDetailClick("定时", null, title
                        , bookId, ABTestManager.getInstance().getPlayButtonType(), ABTestManager.getInstance().getOperateModuleType());

                TimerSwitchFragment.launch((AppCompatActivity) getActivity(), title, bookId);
            }
        }

        // Outside the Feifan list, the view chooses its own book-style buttons. Inside it,
        // previous is enabled when position > 0 and next when position < size - 1; for example, 3
        // items at position 0 give (false, true).
        @Override
        public void setSwitchButton() {
            if (mFeiFanModel == null) return;
            if (!PlayListManager.getInstance().isFeifanPlayList()) {
                mContentDetailView.setBookSwitchButton();
            } else {
                if (!FeifanPlayListManager.getInstance().existed(mFeiFanModel.getFragmentId())) {
                    mContentDetailView.setBookSwitchButton();
                } else {
                    int position = FeifanPlayListManager.getInstance().getPositionByFragmentId(mFeiFanModel.getFragmentId());
                    mContentDetailView.setSwitchButtonState(position > 0, FeifanPlayListManager.getInstance().getPlayList().size() - 1 > position);
                }

            }
        }

        // Recomputes the add/list button only when the chapter is not served by the Feifan play
        // list; otherwise the button keeps its current state.
        @Override
        public void setAudioListButton() {
            if (mFeiFanModel == null) return;
            if (!PlayListManager.getInstance().isFeifanPlayList()) {
                setNeedAddList();
            } else {
                if (!FeifanPlayListManager.getInstance().existed(mFeiFanModel.getFragmentId())) {
                    setNeedAddList();
                }
            }
        }

        @Override
        public boolean checkNetWork(boolean isFromLogin) {
            return checkNetwork(isFromLogin);
        }

        @Override
        public String getPlayControlId() {
            if (mFeiFanModel == null)
                return null;
            return StringUtil.makeSafe(mFeiFanModel.getBookId());
        }

        @Override
        public String getOneClass() {
            if (mFeiFanModel == null)
                return null;
            return mFeiFanModel.getTag();
        }

        @Override
        public String getPlayControlStartType() {
            return "非凡";
        }

        @Override
        public void notifyPlayState(int status) {
            if (mFragmentListener != null) {
                mFragmentListener.onAudioState(status);
            }
        }
    };
    @Deprecated
    private boolean isShowAudionView = true;

    public static FeiFanDetailAudioCompFragment newInstance() {
        return new FeiFanDetailAudioCompFragment();
    }

    /**
     * Returns early when the fragment is not visible. The cover loads at 100x134 dp with 6 dp
     * rounded corners, and the error image doubles as the placeholder. The title shows the book
     * name, bold, 17sp, at most two lines; the summary shows the author, 14sp, one line. The
     * downloaded state appears only when the user is logged in, the view reports a download, and
     * the chapter is free or owned.
     */
    private void init() {
        if (!isVisible())
            return;
        PicassoHandler.getInstance().load(getActivity(), mFeiFanModel.getBookCoverUrl(), R.drawable.error_image)
                .placeholder(R.drawable.error_image).error(R.drawable.error_image)
                .resize(DensityUtil.dpToPx(getActivity(), 100), DensityUtil.dpToPx(getActivity(), 134))
                .transform(new RoundTransform(DensityUtil.dpToPx(getActivity(), 6)))
                .into(mContentDetailView.getView().acIvCoverView);

        mContentDetailView.getView().acTVTitle.setEllipsize(TextUtils.TruncateAt.END);
        mContentDetailView.getView().acTVTitle.setTextSize(17);
        mContentDetailView.getView().acTVTitle.setMaxLines(2);
        mContentDetailView.getView().acTVTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mContentDetailView.getView().acTVTitle.setTextColor(getResources().getColor(R.color.black));
        mContentDetailView.getView().acTVTitle.setText(mFeiFanModel.getBookName());

        mContentDetailView.getView().acTvSummary.setEllipsize(TextUtils.TruncateAt.END);
        mContentDetailView.getView().acTvSummary.setTextSize(14);
        mContentDetailView.getView().acTvSummary.setMaxLines(1);
        mContentDetailView.getView().acTvSummary.setTextColor(getResources().getColor(R.color.color_999999));
        mContentDetailView.getView().acTvSummary.setText(mFeiFanModel.getBookAuthorName());

        if (UserService.getInstance().isLoggedIn() && mContentDetailView.checkIsDownload() &&
                (mFeiFanModel.isFree() || mFeiFanModel.isHasOwned())) {
            mContentDetailView.getView().tvDownload.setText("已下载");
            mContentDetailView.getView().ivDownload.setImageResource(R.mipmap.icon_has_download);
        } else {
            mContentDetailView.getView().tvDownload.setText("下载");
            mContentDetailView.getView().ivDownload.setImageResource(R.mipmap.icon_download);
        }

    }

    /**
     * The trial hint appears only for a paid chapter whose trial length differs from the full
     * length; for example, a duration of 600 with a trial of 300 shows it, while a free chapter
     * never does.
     */
    private void showAuditionHint() {
        if (!mFeiFanModel.isFree() && mFeiFanModel.getTrialDuration() != mFeiFanModel.getDuration()) {
            mContentDetailView.setAuditionView(true, mFeiFanModel.getTrialDuration());
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mIDetailActivityInteract = (IDetailActivityInteract) context;
        mIDetailDataUpdate = (IDetailDataUpdate) context;
        mFragmentListener = (OnAudioDetailFragmentListener) getParentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class receiver is registered before any view exists.
        onRegisterReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_audio_feifan_detail, container, false);
        mContentDetailView = rootView.findViewById(R.id.container_view);
        mViewDivider = rootView.findViewById(R.id.view_divider);
        // The listener is attached before any load, so view callbacks can already reach this
        // fragment on the first load.
        mContentDetailView.setIAudioListener(mAudioViewListener);


        // Registering here and unregistering in onDestroyView keeps subscribers, which all touch
        // mContentDetailView, from running without a view.
        EventBus.getDefault().register(this);

        return rootView;
    }

    @Override
    public void onStart() {
        if (!isAdded())
            return;
        super.onStart();
        mContentDetailView.bindStart();
    }

    /**
     * Replays the action that was waiting on login: 2005 repeats the download and 2008 repeats
     * playlist opening, while any other code does nothing. It runs last in updateFragment so the
     * model is already set.
     */
    public void executeRequestCode(int requestCode) {
        if (requestCode == 2005) {
            mAudioViewListener.onSetDownload(false);
        } else if (requestCode == 2008) {
            mAudioViewListener.onSetOpenPlayList();
        }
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2006) {
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                mAudioViewListener.onSetDownload(true);
            } else {
                onRequestDownloadPermissionDenied();
            }
        }
    }

    @Override
    public void onDestroyView() {
        mContentDetailView.releaseView();
        super.onDestroyView();
        if (mFeiFanModel != null) {
            mFeiFanModel = null;
        }
        if (mIntentModel != null) {
            mIntentModel = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the listener created at construction, releasing its reference to this fragment.
        if (mAudioViewListener != null) {
            mAudioViewListener = null;
        }
    }

    @Override
    public long getMediaFileSize() {
        if (null == mFeiFanModel) {
            return 0;
        }
        return isSameFragment(mFeiFanModel) ?
                mFeiFanModel.getMediaFilesize() :
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize();
    }

    @Override
    public void updateFragment(Object detailModel, DetailMultiIntentModel intentModel, int requestCode) {
        if (!isVisible())
            return;
        if (rootView == null || detailModel == null || intentModel == null)
            return;
        mFeiFanModel = (FeifanDetailModel) detailModel;
        mIntentModel = intentModel;
        if (mFeiFanModel.isHasOwned()) {
            List<String> bookIds = new ArrayList<>();
            bookIds.add(StringUtil.makeSafe(mFeiFanModel.getBookId()));
            UserBookPermissionService.getInstance().addBuyedFeiFanBook(bookIds);
        }
        LogUtil.i(TAG, "updateFragment: " + mFeiFanModel.toString());
        // The constructor is positional; the literal false, -1, 0 and null values are fixed
        // defaults for this page, and autoplay and source come from the intent model.
        AudioViewModel mAudioViewModel = new AudioViewModel(
                mFeiFanModel.getTitle(),
                mFeiFanModel.getBookName(),
                mFeiFanModel.getBookCoverUrl(),
                mFeiFanModel.getBookAuthorName(),
                mFeiFanModel.getDuration(),
                false,
                -1,
                0,
                false,
                null,
                null,
                mFeiFanModel.getFinalMediaUrl(),
                mFeiFanModel.getMediaFilesize(),
                mFeiFanModel.isMemberOnly(),
                !mFeiFanModel.isFree(),
                mFeiFanModel.getTag(),
                null,
                false,
                mAlertDialog,
                mIntentModel.isAutoPlay(),
                mIntentModel.getSource(),
                0,
                mFeiFanModel.getReadCount(),
                mFeiFanModel.getProjectResourceIdModel());

        List<DetailOperateModel> list = AppCommonUtils.getShowJumpList(mFeiFanModel.getJumpList());
        // The divider shows only when there are no operation entries to display, for example an
        // empty jump list gives VISIBLE.
        mViewDivider.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        boolean visible = !list.isEmpty() && ABTestManager.getInstance().isTextWithIconOperate();
        // Bottom padding is 25 dp only when there are entries and the text-with-icon operate style
        // is active; otherwise it is 0.
        int warpBottom = DensityUtil.dpToPx(MainApplication.getApplication(), visible ? 25 : 0);
        mContentDetailView.setPadding(0, 0, 0, warpBottom);

        mAudioViewModel.setBookId(mFeiFanModel.getBookId());
        mAudioViewModel.setActivePrice(mFeiFanModel.getActivePrice());
        mAudioViewModel.setOriginPrice(mFeiFanModel.getOriginPrice());
        mAudioViewModel.setCanBuySingle(mFeiFanModel.isCanBuySingle());
        mAudioViewModel.setFreeEndTime(mFeiFanModel.getFreeEndTime());
        mAudioViewModel.setHasOwned(mFeiFanModel.isHasOwned());
        mAudioViewModel.setAlbumPriceList(mFeiFanModel.getAlbumPriceList());
        // Order matters: the view loads the model, then the trial time, then init styles the
        // loaded view, the trial hint is applied, and the pending request code is replayed last.
        mContentDetailView.load(mAudioViewModel);
        mContentDetailView.setTrialTime(mFeiFanModel.getTrialDuration());
        init();
        showAuditionHint();
        executeRequestCode(requestCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeiFanSubscribeDialogEvent(FeiFanSubscribeDialogEvent dialogEvent) {
        ProjectResourceIdModel projectResourceIdModel = mFeiFanModel.getProjectResourceIdModel();
        if (mFeiFanModel.getProjectResourceIdModel().projectType != projectResourceIdModel.projectType
                || mFeiFanModel.getBookId() != projectResourceIdModel.bookId)
            return;
        switch (PlayListManager.getInstance().getCurrentPlayListType()) {
            case 0:
                AudioListManager.getInstance().getNextFragmentId(projectResourceIdModel.fragmentId, projectResourceIdModel.projectType);
                break;
            case 3:
            case 4:
                FeifanPlayListManager.getInstance().getPositionByFragmentId(projectResourceIdModel.fragmentId);
                FeifanPlayListManager.getInstance().getPlayList().size();
                break;
        }
    }

    /**
     * Uses the default thread mode, so it runs on the posting thread while changing view text.
     * Type 0 shows "定时", -1 shows "播完当前", and 1 or -2 show the remaining time, with milliseconds
     * divided by 1000 (for example, 1800000 gives 1800). Any other type leaves the label
     * unchanged.
     */
    @Subscribe
    public void onTimePowerOffManage(final TimePowerOffEvent event) {
        int position = event.getPosition();
        long duration = event.getDuration();
        final TimePowerOffAudioManager.TimePowerOffSelection powerOffSelection = TimePowerOffAudioManager.getTimePowerOffSelections().get(position);
        if (powerOffSelection.getType() == 0) {
            mContentDetailView.getView().textPowerOff.setText("定时");
        } else if (-1 == powerOffSelection.getType()) {
            mContentDetailView.getView().textPowerOff.setText("播完当前");
        } else if (1 == powerOffSelection.getType()
                || -2 == powerOffSelection.getType()) {
            mContentDetailView.getView().textPowerOff.setText(TimeUtils.getFormatRecordTime(duration / 1000));
        }
    }

    @Override
    public void pauseMediaPlayer(int origin) {
        if (origin == 1) {
            pauseAudio();
        }
    }

    @Override
    public void resumeMediaPlayer(int origin) {
        if (mFeiFanModel == null)
            return;
        if (origin == 1 && mContentDetailView.getPlayerState() != 3) {
            if (isSameFragment(mFeiFanModel)) {
                mContentDetailView.onClickPlay();
            } else {
                resumeAudio();
            }

        }
    }

    @Override
    public void showLastOneWhenOnForeground(ContentShareModel model) {
        mContentDetailView.showLastOneWhenOnForeground(model);
    }

    @Override
    public void setSwitchButton() {
        mContentDetailView.setSwitchButton();
    }

    @Override
    public void playAudio() {
        mContentDetailView.onClickPlay();
    }

    /**
     * Reacts only to events from play list types 4 and 0 with the next/previous target, and then
     * recomputes both the switch and list buttons through the listener.
     */
    @Subscribe
    public void onUpdateContentActivityEvent(UpdateContentActivityEvent event) {
        String target = event.getTarget();
        int playListType = event.getFromPlayListType();
        if (playListType != 4 && playListType != 0) return;
        switch (target) {
            case "TARGET_UPDATE_NEXT_PREVIOUS_BUTTON": {
                mAudioViewListener.setSwitchButton();
                mAudioViewListener.setAudioListButton();
                break;
            }
        }
    }
}
