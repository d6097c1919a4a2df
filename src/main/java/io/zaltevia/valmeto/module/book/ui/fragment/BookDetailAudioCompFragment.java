/*
 * Drives the audio section of a book detail screen. updateFragment receives a BookDetailModel,
 * builds an AudioViewModel for the BookAudioContentDetailView, and then styles the cover, title,
 * author, buy and download controls. User actions on the player view return through an anonymous
 * AudioViewListenerImpl, which logs analytics clicks and opens the timer, speed, playlist, share
 * or download flows. Downloading is gated by login, storage permission and purchase or role
 * checks, and results coming back from login, VIP and permission screens re-enter that path. A
 * presenter fetches rolling small-target tips for a TextSwitcher, and an EventBus subscription,
 * registered from onCreateView to onDestroyView, updates the power-off timer label.
 */
package io.zaltevia.valmeto.module.book.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.base.expose.detail.AudioViewModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.bean.common.ContentShareModel;
import io.zaltevia.baselibrary.bean.common.DetailOperateModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.picasso.RoundTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.book.NewSmallTargetContract;
import io.zaltevia.valmeto.book.NewSmallTargetTipsPresenter;
import io.zaltevia.valmeto.fragment.AudioPlayerSpeedFragment;
import io.zaltevia.valmeto.fragment.TimerSwitchFragment;
import io.zaltevia.valmeto.module.book.ui.activity.BookDetailActivity;
import io.zaltevia.valmeto.module.book.view.BookAudioContentDetailView;
import io.zaltevia.valmeto.utils.view.TextSwitcherAnimation;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.detail.base.audio.AudioViewListenerImpl;
import io.zaltevia.lib.basic.detail.base.audio.BaseAudioFragment;
import io.zaltevia.lib.basic.detail.base.audio.OnAudioDetailFragmentListener;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailCacheHelper;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailActivityInteract;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailDataUpdate;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.event.TimePowerOffEvent;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.lib.basic.manager.TimePowerOffAudioManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.model.NewTargetBookModel;
import io.zaltevia.lib.basic.permission.PermissionsActivity;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.base.PlayListsManager;
import io.zaltevia.lib.basic.playlist.base.model.AggregateBookPlayListItemModel;
import io.zaltevia.lib.basic.playlist.base.ui.fragment.PlayListDialogFragment;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.util.AppCommonUtils;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * onAttach casts the host context to IDetailActivityInteract and IDetailDataUpdate, and the parent
 * fragment to OnAudioDetailFragmentListener, so a host that lacks either interface fails with a
 * ClassCastException. The class also acts as the view side of NewSmallTargetContract, receiving
 * tip results from its presenter.
 */
public class BookDetailAudioCompFragment extends BaseAudioFragment<BookDetailModel> implements NewSmallTargetContract.IView {

    private static final String TAG = "BookDetailAudioComp";
    /**
     * Stays null until onCreateView inflates the layout, and updateFragment returns early while it
     * is null. It is not reset in onDestroyView.
     */
    public View rootView = null;

    /**
     * Most methods below dereference this view without a null check, so they must run only between
     * onCreateView and onDestroyView.
     */
    public BookAudioContentDetailView mContentDetailView;

    /**
     * Replaced on every successful startSmallTargetTaskPrompt and stopped by
     * stopSmallTargetTaskPrompt, so at most one animation drives the switcher.
     */
    private TextSwitcherAnimation textSwitcherAnimation;
    /**
     * Created in onCreateView with this fragment as its view; a successful tips request comes back
     * through onResultSmallTargetTaskTipsSuccess.
     */
    private NewSmallTargetTipsPresenter mNewSmallTargetTipsPresenter;

    public static BookDetailAudioCompFragment newInstance() {
        BookDetailAudioCompFragment fragment = new BookDetailAudioCompFragment();
        return fragment;
    }

    /**
     * These three fields are filled in onAttach. mFragmentListener may be null when there is no
     * parent fragment, which is why its callers check it.
     */
    public IDetailActivityInteract mIDetailActivityInteract;
    public OnAudioDetailFragmentListener mFragmentListener;
    public IDetailDataUpdate mIDetailDataUpdate;
    /**
     * Shown only when the visible jump list is empty (see updateFragment); getDividerHeight
     * reports its height to callers.
     */
    private View mViewDivider;


    //region Listener
    private AudioViewListenerImpl mOnIAudioViewListener = new AudioViewListenerImpl() {

        // Listener attached to the content view in onCreateView. Its handlers mostly read mModel,
        // which is null before the first updateFragment and after onDestroyView, so most of them
        // return early in that case.
        @Override
        public void onSetFixedTime() {
            // The activity is cast to AppCompatActivity to launch the timer fragment, so a
            // detached fragment must stop here.
            if (mModel == null || getActivity() == null) {
                return;
            }
            final String bookTitle = mModel.getBookName();
            final String bookId = StringUtil.makeSafe(mModel.getBookId());
            // Unlike the other click handlers, this one reports getBookName rather than getTitle
            // as the title.
            SensorDataWrapper.bookDetailClick("定时", null, bookTitle, bookId,
                    ABTestManager.getInstance().getPlayButtonType(), ABTestManager.getInstance().getOperateModuleType(), null, null);
            TimerSwitchFragment.launch((AppCompatActivity) getActivity(), bookTitle, bookId);
        }


        // Steps run in a fixed order: analytics, then login, then write permission, then purchase
        // and role rights, and only then caching. Each failed gate returns so that a later result
        // can restart the whole check. isShowConfirmDialog is true for a direct or
        // permission-granted call, and false when executeRequestCode re-runs it, so the VIP prompt
        // is not shown again after the user returns from login or payment.
        @Override
        public void onSetDownload(boolean isShowConfirmDialog) {
            if (mModel == null) {
                return;
            }

            // The analytics event is sent only for a positive book id, but the download checks
            // below run either way.
            if (mModel.getBookId() > 0) {
                final String bookTitle = mModel.getTitle();
                final String bookId = StringUtil.makeSafe(mModel.getBookId());
                SensorDataWrapper.bookDetailClick("下载", null, bookTitle, bookId,
                        ABTestManager.getInstance().getPlayButtonType(), ABTestManager.getInstance().getOperateModuleType(), null, null);
            }

            // Opens login with code 2005 and records the same code with the activity.
            // executeRequestCode treats 2005 as a signal to re-run this method with the dialog
            // suppressed.
            if (!UserService.getInstance().isLoggedIn()) {
                showLogin(2005);
                mIDetailDataUpdate.updateTargetCode(2005);
                return;
            }

            // Launches the permission screen with request code 2006. onActivityResult calls back
            // here with true on grant, or calls onRequestDownloadPermissionDenied otherwise.
            if (PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_WRITE)) {
                PermissionsActivity.startActivityForResult(BookDetailAudioCompFragment.this, 2006, PermissionUtils.PERMISSION_WRITE);
                return;
            }

            // Rights are checked only for unbought content. Trace: a VIP_EXPIRE or TRIAL_EXPIRE
            // user with isTrial() true is blocked, and the same user with isTrial() false falls
            // through to caching. A NO_ADMISSION user is always blocked. Any other role falls
            // through.
            if (!mModel.isHasBought()) {
                HDUserManager.UserRoleEnum role = UserService.getInstance().getUserRole();
                if (role.equals(HDUserManager.UserRoleEnum.VIP_EXPIRE) || role.equals(HDUserManager.UserRoleEnum.TRIAL_EXPIRE)) {
                    if (mModel.isTrial()) {
                        if (isShowConfirmDialog) {
                            openVip();
                        }
                        return;
                    }
                } else if (role.equals(HDUserManager.UserRoleEnum.NO_ADMISSION)) {
                    if (isShowConfirmDialog) {
                        openVip();
                    }
                    return;
                }
            }

            mContentDetailView.addToCache(mModel.getPrIdModel().programId);
        }

        @Override
        public void onSetContentShare(ContentShareModel shareModel) {
            if (mModel != null) {
                // The host is cast to BookDetailActivity, so this handler works only inside that
                // activity. A finishing activity is skipped so that no share UI is shown on a
                // closing screen.
                BookDetailActivity activity = (BookDetailActivity) getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.showContentShare(shareModel);
                }
            }
        }

        @Override
        public String getPlayControlId() {
            // Returns null without a model; otherwise the book id as a string through makeSafe.
            if (mModel == null) {
                return null;
            }
            return StringUtil.makeSafe(mModel.getBookId());
        }

        @Override
        public String getPlayControlStartType() { return "书籍"; }

        @Override
        public String getOneClass() {
            if (mModel == null) {
                return null;
            }
            return mModel.getBookCategoryName();
        }

        @Override
        public boolean checkNetWork(boolean isCheckPlaying) {
            // Delegates to the base fragment's checkNetwork with the same flag.
            return checkNetwork(isCheckPlaying);
        }

        @Override
        public void onSetPreviousAudio(ProjectResourceIdModel projectResourceIdModel) {
            // Previous and next requests are forwarded to the parent fragment and are ignored when
            // there is no listener.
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
            if (mModel != null) {
                final String bookTitle = mModel.getTitle();
                final String bookId = StringUtil.makeSafe(mModel.getBookId());
                SensorDataWrapper.bookDetailClick("倍速", null, bookTitle, bookId,
                        ABTestManager.getInstance().getPlayButtonType(), ABTestManager.getInstance().getOperateModuleType(), null, null);
                // Passes 0 as the last argument of the speed picker, together with the title and
                // book id.
                AudioPlayerSpeedFragment.launch(getActivity(), mModel.getTitle(), mModel.getBookId(), 0);
            }
        }

        @Override
        public void onSetOpenPlayList() {
            if (mModel != null) {
                // The playlist dialog opens before analytics is logged. The event type is "1"
                // (plus a UBT book-list event) when the resource id is null or empty, and "3"
                // otherwise.
                PlayListDialogFragment.launch(getActivity());

                final String bookTitle = mModel.getTitle();
                final String bookId = StringUtil.makeSafe(mModel.getBookId());
                SensorDataWrapper.bookDetailClick("播放列表", null, bookTitle, bookId,
                        ABTestManager.getInstance().getPlayButtonType(), ABTestManager.getInstance().getOperateModuleType(), null, null);
                if (StringUtil.isNullOrEmpty(mModel.getPrIdModel().resourceId)) {
                    CustomEventSender.saveOpenPlaylistEvent("1",
                            StringUtil.makeSafe(mModel.getPrIdModel().fragmentId),
                            StringUtil.makeSafe(mModel.getPrIdModel().programId),
                            StringUtil.makeSafe(mModel.getPrIdModel().albumId));
                    UBT.bookInfoList(mModel.getBookId());
                } else {
                    CustomEventSender.saveOpenPlaylistEvent("3",
                            StringUtil.makeSafe(mModel.getPrIdModel().fragmentId),
                            StringUtil.makeSafe(mModel.getPrIdModel().programId),
                            StringUtil.makeSafe(mModel.getPrIdModel().albumId));
                }
            }
        }

        @Override
        public void onSetTipCall(String tip) {
            if (mIDetailActivityInteract != null) {
                mIDetailActivityInteract.onSetTip(tip);
            }
        }


        @Override
        public void notifyPlayState(int state) {
            if (mFragmentListener != null) {
                mFragmentListener.onAudioState(state);
            }
        }

        @Override
        public void onShowFinishedMask() {
            // The finished mask is forwarded only for logged-in users.
            if (UserService.getInstance().isLoggedIn()) {
                if (mFragmentListener != null) {
                    mFragmentListener.onShowMask();
                }
            }
        }

        /**
         * 当前节是否是在当前歌单之中；
         */
        @Override
        public void setPlayListButton() {
            // The add-to-playlist button shows only when the current media is not already in the
            // current list. mModel is not null-checked here, so callers must run after
            // updateFragment.
            boolean isInCurrentPlayList = PlayListsManager.currentListContainsMedia(mModel.getPrIdModel());
            boolean showAddButton = !isInCurrentPlayList;
            mContentDetailView.setPlayListButton(showAddButton);
        }

        @Override
        public void onCreatePlayList() {
            // Adds the current model as a single playlist item, then refreshes the playlist and
            // switch buttons so they reflect the changed list.
            new PlayListCreator<AggregateBookPlayListItemModel>().addSingle(
                    1, "", "", mModel, AggregateBookPlayListItemModel.class);
            setPlayListButton();
            mContentDetailView.setSwitchButton();
        }

        @Override
        public void onCreateDownload() {
            if (mModel != null) {
                // Every branch keys on albumId == 0. When the album id is 0, the download gets -1,
                // the fixed album label "书籍解读", the book cover and isMemberOnly(). Otherwise it
                // gets 0, the book name, the title image and !isTrial(). The status argument is 4
                // when bought and 1 otherwise.
                DownloadManager.getInstance().createDownload(getActivityContext(), UserService.getUserId(),
                        mModel.getPrIdModel().albumId, mModel.getPrIdModel().programId, mModel.getFragmentId(), mModel.getBookId(), mModel.getDuration(), 0L,
                        0, mModel.getPrIdModel().albumId == 0 ? -1 : 0, mModel.getPrIdModel().albumId == 0 ? "书籍解读" : mModel.getBookName(),
                        mModel.getTitle(), mModel.getSummary(), mModel.getPrIdModel().albumId == 0 ? mModel.getBookCoverUrl() : mModel.getTitleImageUrl(),
                        mModel.getTitleImageUrl(), mModel.getFinalMediaUrl(), mModel.getPrIdModel().albumId == 0 ? mModel.isMemberOnly() : !mModel.isTrial(),
                        mModel.isHasBought() ? 4 : 1, 0);
                // After queuing the download, the model is added to the book cache and a download
                // event with source "5" is logged.
                DetailCacheHelper.addBookCache(mModel, true);
                CustomEventSender.saveDownloadEvent("1", StringUtil.makeSafe(mModel.getBookId()),
                        StringUtil.makeSafe(mModel.getFragmentId()), "", "", "", "5");
            }
        }

        @Override
        public void onSetPlayerRew15BuriedPoint() {
            if (mModel != null) {
                // Rewind and fast-forward share one event call and differ only in the last
                // argument: "1" here and "2" below.
                CustomEventSender.saveFastFowardOrBackEvent("1", String.valueOf(mModel.getBookId()),
                                                            String.valueOf(mModel.getFragmentId()), "", "", "", "1");
            }
        }

        @Override
        public void onSetPlayerFf15BuriedPoint() {
            if (mModel != null) {
                CustomEventSender.saveFastFowardOrBackEvent("1", String.valueOf(mModel.getBookId()),
                                                            String.valueOf(mModel.getFragmentId()), "", "", "", "2");
            }
        }
    };
    //endregion

    public BookDetailAudioCompFragment() {
    }

    /**
     * Factory for the TextSwitcher children: 12sp red single-line text, ellipsized at the end,
     * with a right-arrow drawable and wrap-content FrameLayout params.
     */
    private View createSmallTargetTextView() {
        AppCompatTextView view = new AppCompatTextView(getActivityContext());
        view.setTextColor(getResources().getColor(R.color.color_FF6D6D));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                getResources().getDrawable(R.mipmap.ic_small_target_arrow_right_red),
                null);
        view.setCompoundDrawablePadding(0);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        view.setLayoutParams(layoutParams);
        return view;
    }

    private void onSmallTargetClick(View v) {
        // Analytics still fires without a model, sending null for the title and id.
        String bookTitle = null;
        String bookId = null;
        if (mModel != null) {
            bookTitle = mModel.getTitle();
            bookId = StringUtil.makeSafe(mModel.getBookId());
        }
        SensorDataWrapper.bookDetailClick("前往小目标", null, bookTitle, bookId,
                ABTestManager.getInstance().getPlayButtonType(), ABTestManager.getInstance().getOperateModuleType(), null, null);

        // CLEAR_TOP together with SINGLE_TOP brings an existing small-target activity to the front
        // instead of stacking a new one.
        ARouter.getInstance()
                .build("/app/SmallTargetVersion4Actvity")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(getActivity());
    }

    //region Life Cycle

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mIDetailActivityInteract = (IDetailActivityInteract) context;
        mIDetailDataUpdate = (IDetailDataUpdate) context;
        // getParentFragment returns null for a fragment attached directly to an activity; the cast
        // then yields null, not an exception.
        mFragmentListener = (OnAudioDetailFragmentListener) getParentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called once per fragment instance, since onCreate runs once per instance and not on each
        // view rebuild.
        onRegisterReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_audio_book_detail, container, false);
        mContentDetailView = rootView.findViewById(R.id.container_view);
        mViewDivider = rootView.findViewById(R.id.view_divider);

        // Attached before any updateFragment call, so view events reach the handlers from the
        // start.
        mContentDetailView.setIAudioListener(mOnIAudioViewListener);

        // Paired with unregister in onDestroyView. EventBus refuses a second registration of the
        // same subscriber, so each onCreateView needs its matching onDestroyView.
        EventBus.getDefault().register(this);

        // The host activity is cast to BaseActivity for the presenter.
        mNewSmallTargetTipsPresenter = new NewSmallTargetTipsPresenter(this, (BaseActivity) getActivity());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The content view is released before super.onDestroyView. The model is then cleared, so
        // later listener calls that check mModel return early.
        mContentDetailView.releaseView();
        super.onDestroyView();
        if (mIntentModel != null) {
            mIntentModel = null;
        }
        if (mModel != null)
            mModel = null;

        EventBus.getDefault().unregister(this);
        // Runs after unregistering, and hides and empties the switcher of the released view.
        stopSmallTargetTaskPrompt();
    }

    private DetailMultiIntentModel mIntentModel;
    private BookDetailModel mModel;

    /**
     * 当前Fragment可见
     * @param intentModel intentModel
     * @param detailModel detailModel
     * @param targetCode only for onActivityResult !!!
     */
    @Override
    public void updateFragment(BookDetailModel detailModel, DetailMultiIntentModel intentModel, int targetCode) {
        // All four guards must pass; a hidden fragment or a missing model or intent leaves the
        // current display unchanged.
        if (!isVisible() || rootView == null || detailModel == null || intentModel == null)
            return;

        mModel = detailModel;
        mIntentModel = intentModel;

        LogUtil.i(TAG, "updateFragment: " + mModel.toString());
        // Positional constructor: the fixed null, false and 0 slots stay the same on every call,
        // and only model, intent and dialog values vary.
        AudioViewModel model = new AudioViewModel(mModel.getPlayerMediaName(), mModel.getTitle(), mModel.getBookName(),
                mModel.getPlayerCover(),
                mModel.getBookCoverUrl(), mModel.getBookAuthorName(),
                mModel.getDuration(), mModel.isHasBought(), mModel.getRightType(), mModel.getPrice(), mModel.isHasUnlocked(), null, null,
                mModel.getFinalMediaUrl(), mModel.getMediaFilesize(), mModel.isMemberOnly(), mModel.isTrial(), mModel.getParentClassifyName(), mModel.getBookCategoryName(), null, false,
                mAlertDialog, mIntentModel.isAutoPlay(), mIntentModel.getSource(), 0, mModel.getReadCount(), mModel.getPrIdModel());
        model.setUnlockedText(mModel.getUnlockedText());
        List<DetailOperateModel> jumpList = AppCommonUtils.getShowJumpList(mModel.getJumpList());
        // Example: two visible jump entries with the icon test on means the divider is GONE and
        // the bottom padding is dpToPx(25). An empty list means the divider is VISIBLE and the
        // padding is 0.
        mViewDivider.setVisibility(jumpList.isEmpty() ? View.VISIBLE : View.GONE);
        boolean withIcon = !jumpList.isEmpty() && ABTestManager.getInstance().isTextWithIconOperate();
        int dp25t = DensityUtil.dpToPx(BaseLibApplication.getApplication(), withIcon ? 25f : 0f);
        mContentDetailView.setPadding(0, 0, 0, dp25t);
        // Order matters. load comes first, then the trial time, then init restyles the child views
        // that load filled, then the audition hint. executeRequestCode runs last, so a re-run
        // download sees the new model.
        mContentDetailView.load(model);
        mContentDetailView.setTrialTime(mModel.getTrialDuration());  //加载试听时间
        init();
        showAuditionHint();
        //处理登录结果/开通会员结果
        executeRequestCode(targetCode);

        // 获取至小目标提示性文案
        if (UserService.getInstance().isLoggedIn() && !getSmallTargetExpireStatus()) {
            // Tips are requested only for logged-in users whose per-user small-target flag in
            // SharedPreferences is not set as expired.
            mNewSmallTargetTipsPresenter.requestSmallTargetTaskTips();
        }
    }

    public int getDividerHeight() {
        // Returns 0 when the divider is missing or not VISIBLE. Before layout the measured height
        // is also 0.
        if (mViewDivider != null && mViewDivider.getVisibility() == View.VISIBLE) {
            return mViewDivider.getMeasuredHeight();
        }
        return 0;
    }

    /**
     * 获取当前SP中当前用户小目标失效状态
     *
     * @return true - 已失效, false - 未失效
     */
    private boolean getSmallTargetExpireStatus() {
        // The key "SP_60_" plus the user id gives each user a separate flag in the
        // "zaltevia_normal" store.
        return SharePreferencesUtil.getInstance()
                .getBoolean(getActivityContext(), "zaltevia_normal", "SP_60_" + UserService.getUserId());
    }


    /**
     * 登录或开通会员返回后，重新执行下载流程
     */
    public void executeRequestCode(int executeCode) {
        // 2005 comes from the login branch of onSetDownload and 2012 from openVip. Both re-run the
        // download with the confirm dialog off, and any other code is ignored.
        if (executeCode == 2005 || executeCode == 2012) {
            mOnIAudioViewListener.onSetDownload(false);
        }
    }

    /**
     * 权限申请处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the permission request code 2006 is handled here; other results go only to the
        // superclass.
        if (requestCode == 2006) {
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                mOnIAudioViewListener.onSetDownload(true);
            } else {
                onRequestDownloadPermissionDenied();
            }
        }
    }


    @Override
    public void onStart() {
        // When the fragment is not added, even super.onStart is skipped.
        if (!isAdded())
            return;

        super.onStart();

        if (mContentDetailView != null) {
            mContentDetailView.bindStart();
        }
    }

    @Override
    public void onResultSmallTargetTaskTipsSuccess(NewTargetBookModel bookModel) {
        // A null result is ignored; rollingTips is passed on as is, including a null list.
        if (bookModel == null) {
            return;
        }
        startSmallTargetTaskPrompt(bookModel.rollingTips);
    }

    private void startSmallTargetTaskPrompt(List<String> tasks) {
        // Any running prompt is stopped before the new one starts, which halts the old animation
        // and empties the switcher. A null task list then leaves the prompt hidden.
        if (mContentDetailView == null || mContentDetailView.getView() == null) {
            return;
        }
        stopSmallTargetTaskPrompt();

        if (tasks == null) {
            return;
        }

        if (mContentDetailView.getView().textSwitcher.getChildCount() > 1) {
            return;
        }

        mContentDetailView.getView().tvBookSmallTargetEntrance.setVisibility(View.VISIBLE);
        mContentDetailView.getView().textSwitcher.setVisibility(View.VISIBLE);
        mContentDetailView.getView().textSwitcher.setOnClickListener(this::onSmallTargetClick);
        // ViewSwitcher.setFactory builds the switcher's two child views from
        // createSmallTargetTextView, and TextSwitcherAnimation then cycles the tasks through them.
        mContentDetailView.getView().textSwitcher.setFactory(this::createSmallTargetTextView);
        textSwitcherAnimation = new TextSwitcherAnimation(mContentDetailView.getView().textSwitcher, tasks);
        textSwitcherAnimation.create();
    }

    private void stopSmallTargetTaskPrompt() {
        // Without a started animation only the view reset runs, so this can also be called from
        // onDestroyView before any tips arrive.
        if (textSwitcherAnimation != null) {
            textSwitcherAnimation.stop();
        }
        if (mContentDetailView != null && mContentDetailView.getView() != null) {
            mContentDetailView.getView().tvBookSmallTargetEntrance.setVisibility(View.GONE);
            mContentDetailView.getView().textSwitcher.setVisibility(View.GONE);
            mContentDetailView.getView().textSwitcher.removeAllViews();
        }
    }

    @Subscribe
    public void onTimePowerOffManage(TimePowerOffEvent timePowerOffEvent) {
        int position = timePowerOffEvent.getPosition();
        long millisInFuture = timePowerOffEvent.getDuration();
        // position indexes the selection list directly, so an out-of-range position throws. Type 0
        // shows "定时" and -1 shows "播完当前". Types 1 and -2 show the remaining time, for example
        // 90000 ms becomes 90 seconds for getFormatRecordTime. Any other type leaves the label
        // unchanged.
        TimePowerOffAudioManager.TimePowerOffSelection selection = TimePowerOffAudioManager.getTimePowerOffSelections().get(position);
        if (selection.getType() == 0) {
            mContentDetailView.getView().textPowerOff.setText("定时");
        } else if (-1 == selection.getType()) {
            mContentDetailView.getView().textPowerOff.setText("播完当前");
        } else if (1 == selection.getType() ||
                -2 == selection.getType()) {
            mContentDetailView.getView().textPowerOff.setText(TimeUtils.getFormatRecordTime(millisInFuture / 1000));
        }
    }
    //endregion

    @Override
    public long getMediaFileSize() {
        // 0 without a model. For the same fragment the model's own size is used; otherwise the
        // size last reported by the media state receiver.
        if (mModel == null)
            return 0;

        return isSameFragment(mModel) ? mModel.getMediaFilesize() : MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize();
    }

    @Override
    public void playAudio() {
        mContentDetailView.startOrPauseAudio();
    }

    @Override
    public void pauseMediaPlayer(int contentSource) {
        // Only content source 1 pauses; other sources are ignored.
        if (contentSource == 1)
            pauseAudio();
    }

    @Override
    public void resumeMediaPlayer(int contentSource) {
        // Resumes only with a model, for source 1, and when the player state is not 3. The same
        // fragment toggles through the content view; otherwise the base class's resumeAudio is
        // used.
        if (mModel != null && contentSource == 1 && mContentDetailView.getPlayerState() != 3) {
            if (isSameFragment(mModel)) {
                mContentDetailView.startOrPauseAudio();
            } else {
                resumeAudio();
            }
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


    private void init() {
        // init runs only from updateFragment, after mModel is set, and does nothing while the
        // fragment is hidden.
        if (!isVisible())
            return;

        // The cover is sized to 100x134 dp with 6 dp rounded corners, and error_image is used both
        // as the placeholder and as the error image.
        PicassoHandler.getInstance().load(getActivity(), mModel.getDisplayCover(), R.drawable.error_image)
                .placeholder(R.drawable.error_image)
                .error(R.drawable.error_image)
                .resize(DensityUtil.dpToPx(getActivity(), 100), DensityUtil.dpToPx(getActivity(), 134))
                .transform(new RoundTransform(DensityUtil.dpToPx(getActivity(), 6)))
                .into(mContentDetailView.getView().acIvCoverView);

        mContentDetailView.getView().acTVTitle.setEllipsize(TextUtils.TruncateAt.END);//设置省略号
        mContentDetailView.getView().acTVTitle.setTextSize(17);
        mContentDetailView.getView().acTVTitle.setMaxLines(2);
        mContentDetailView.getView().acTVTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mContentDetailView.getView().acTVTitle.setTextColor(getResources().getColor(R.color.black));
        mContentDetailView.getView().acTVTitle.setText(mModel.getBookName());

        mContentDetailView.getView().acTvSummary.setEllipsize(TextUtils.TruncateAt.END);//设置省略号
        mContentDetailView.getView().acTvSummary.setTextSize(14);
        mContentDetailView.getView().acTvSummary.setMaxLines(1);
        mContentDetailView.getView().acTvSummary.setTextColor(getResources().getColor(R.color.color_999999));
        mContentDetailView.getView().acTvSummary.setText(mModel.getBookAuthorName());

        mContentDetailView.getView().tvBookSmallTargetEntrance.setVisibility(View.GONE);

        // Bought content shows the unlocked text only when it is non-empty. Unbought content shows
        // the buy button only for a logged-in user who is not IS_VIP and whose isHasUnlocked() is
        // true, and the buy-exposure event is logged only when the button is shown.
        if (mModel.isHasBought()) {
            String unlockedText = mModel.getUnlockedText();
            boolean topHintShow = StringUtil.isNotEmpty(unlockedText);
            mContentDetailView.getView().tvTempRightsTime.setVisibility(topHintShow ? View.VISIBLE : View.GONE);
            mContentDetailView.getView().tvTempRightsTime.setText(unlockedText);
        } else {
            boolean showBuy = UserService.getInstance().isLoggedIn()
                    && UserService.getInstance().getUserRole() != HDUserManager.UserRoleEnum.IS_VIP && mModel.isHasUnlocked();
            showBuyBook(showBuy, mModel.getPrice());
            if (showBuy) {
                SensorDataWrapper.appSingleBookBuyShow(StringUtil.makeSafe(mModel.getBookId()), StringUtil.makeSafe(mModel.getTitle()));
            }
        }

        //下载的数据会走该机制
        if (UserService.getInstance().isLoggedIn() && mContentDetailView.checkIsDownload()) {
            // A null is_vip flag counts as not VIP. A downloaded item shows "已下载" for VIP users or
            // non-trial items. Every branch sets both the text and the icon, because the same
            // views are reused across updateFragment calls.
            boolean isVip = UserService.getInstance().getUserBean().getIs_vip() != null &&
                    UserService.getInstance().getUserBean().getIs_vip();
            boolean hasDownload = isVip || !mModel.isTrial();
            if (hasDownload) {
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

    public void showBuyBook(boolean show, double price) {

        // The spannable text is built even when the button is hidden.
        mContentDetailView.getView().acTvBuyBook.setVisibility(show ? View.VISIBLE : View.GONE);

        // Example: a price of 9.9 gives "¥9.9 购买". The size span covers 1 to 4, the digits "9.9"
        // at 16dp. The bold span covers 0 to 5, which is "¥", the digits and the trailing space.
        SpannableStringBuilder builder = new SpannableStringBuilder("\u00a5" + mModel.getPrice() + " 购买");
        builder.setSpan(new AbsoluteSizeSpan(16, true), 1, String.valueOf(mModel.getPrice()).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(price).length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContentDetailView.getView().acTvBuyBook.setText(builder);
    }

    private void openVip() {

        // Confirming launches the VIP page with request code 2012 and records 2012 with the
        // activity, so that executeRequestCode re-runs the download afterwards. "以后再说" only
        // dismisses the dialog.
        DialogUtils.showConfirmDialog(getActivity(), getResources().getString(R.string.fd_vip_open_vip_dialog_hint),
                getResources().getString(R.string.fd_vip_open_vip),
                (dialog, which) -> {
                    VipPagerHelper.launchVipPayPage((AppCompatActivity)getActivity(), BookDetailAudioCompFragment.class.getName(),
                            BookDetailAudioCompFragment.class.getName(), "bookDetailAudioDownload", 2012);
                    mIDetailDataUpdate.updateTargetCode(2012);
                    dialog.dismiss();
                }, "以后再说",
                (dialog, which) -> dialog.dismiss());
    }

    @Override
    public void showLastOneWhenOnForeground(ContentShareModel contentShareModel) {
        // Delegates to the content view with the same share model.
        mContentDetailView.showLastOneWhenOnForeground(contentShareModel);
    }

    /**
     * 显示试听按钮
     */
    private void showAuditionHint() {
        // The hint is set only for trial items whose trial duration differs from the full
        // duration. For example, equal values of 300 show no hint. Nothing here clears an earlier
        // hint.
        if (mModel.isTrial() && mModel.getTrialDuration() != mModel.getDuration())
            // 设置标签提示
            mContentDetailView.setAuditionView(true, mModel.getTrialDuration());
    }
}
