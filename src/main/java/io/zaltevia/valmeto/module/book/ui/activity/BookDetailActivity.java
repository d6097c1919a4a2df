/*
 * Shows a book's detail screen, whose pages are the book's text, audio and video units in an
 * inherited view pager, and gives DetailBaseActivity the book-specific pieces: tab list,
 * fragments, presenter and the id used to load data. mFragmentId is the shared state that ties
 * these together. It is set from the intent, the loaded model or a resource-id update, and it keys
 * server requests, cached models and event filtering. EventBus events drive auto-play, share
 * popups after playback pauses or ends, and reloads after collection or VIP changes. Scroll and
 * lifecycle callbacks time each visit so that reaching the end of the text is reported only once.
 */
package io.zaltevia.valmeto.module.book.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.zaltevia.baselibrary.base.bean.DetailOtherContentModel;
import io.zaltevia.baselibrary.bean.common.ContentShareModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.ActivityUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.ReadTypeTB;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.contentactivty.contentshare.ContentShareFragment;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.module.book.contract.BookDetailContract;
import io.zaltevia.valmeto.module.book.presenter.BookDetailPresenter;
import io.zaltevia.valmeto.module.book.ui.fragment.BookDetailFragment;
import io.zaltevia.valmeto.module.book.ui.fragment.BookDetailInteractionCompFragment;
import io.zaltevia.valmeto.module.book.ui.fragment.BookDetailTitleCompFragment;
import io.zaltevia.valmeto.module.book.ui.fragment.BookDetailVideoCompFragment;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.dao.ReadTypeDaoHelper;
import io.zaltevia.lib.basic.detail.base.activity.DetailBaseActivity;
import io.zaltevia.lib.basic.detail.base.detail.DetailBaseFragment;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailTabModel;
import io.zaltevia.lib.basic.detail.base.detail.view.ExtendedWebView;
import io.zaltevia.lib.basic.event.AutoPlayMediaEvent;
import io.zaltevia.lib.basic.event.ContentShareEvent;
import io.zaltevia.lib.basic.event.DeleteBookFromCollectionSuccessEvent;
import io.zaltevia.lib.basic.event.DeleteCollectionEvent;
import io.zaltevia.lib.basic.event.OpenVipEvent;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.interfaces.ContentShareFragmentListener;
import io.zaltevia.lib.basic.interfaces.PosterCodeFragmentListener;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.sensorpop.utils.SendEventUtils;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDetailActivity extends DetailBaseActivity<BookDetailModel> implements BookDetailContract.IView,
        PosterCodeFragmentListener, ContentShareFragmentListener {

    private static final String TAG = "Detail::: Activity--" + BookDetailActivity.class.getSimpleName();
    /**
     * Created in initPresenter; loadFromServer dereferences it, so initPresenter has to run before
     * any load.
     */
    private BookDetailPresenter mPresenter;

    /**
     * Id of the unit currently shown, 0 until set. It is the key for mDetailModelMaps in the
     * onUpdate callbacks and is matched against share events.
     */
    private long mFragmentId;

    /**
     * Wall-clock millis from the latest onStart; onWebViewScrollChanged measures reading time from
     * it.
     */
    private long mReadStartTime = 0L;
    /**
     * Latch that keeps the final-page event to once per visit; onRestart clears it.
     */
    private boolean mReadFinish;

    /**
     * Kept so that scrolling can toggle the title bar on text-type pages; it is null until the
     * base class asks for the title fragment.
     */
    public BookDetailTitleCompFragment mTitleCompFragment;

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoPlayMediaEvent(final AutoPlayMediaEvent event) {
        // The handler is routed through a one-item stream bound to STOP and DESTROY, so the
        // lifecycle binding can cut it off. Any exception from handleAutoPlayMedia goes to the
        // empty consumer and is dropped.
        Observable.just(1)
                .compose(this.bindUntilEvent(ActivityEvent.STOP))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((obj) -> handleAutoPlayMedia(event, obj), Functions.emptyConsumer());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteBookFromCollectionSuccessEvent(final DeleteBookFromCollectionSuccessEvent event) {
        // Another screen removed this book from a collection, so the detail is fetched again to
        // refresh its state.
        resetLoadFromServer(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCollectionEvent(final DeleteCollectionEvent event) {
        resetLoadFromServer(false);
    }

    /**
     * Chooses between switching pages here and opening a new detail screen. Only a BOOK_365
     * resource whose fragment id is already one of this screen's tabs stays here. For example, a
     * request for a fragment found at tab index 1 just moves the pager to page 1.
     */
    private void handleAutoPlayMedia(final AutoPlayMediaEvent event, Object obj) throws Exception {
        final ProjectResourceIdModel projectResourceIdModel = event.getProjectResourceIdModel();
        boolean isStartActivity = true;
        final int playerState = event.getPlayerState();
        if (projectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.BOOK_365) {
            //同一个书籍
            int bookPosition = DetailHelper.getFragmentIdPosition(projectResourceIdModel.fragmentId, mTabModels);
            // getFragmentIdPosition returns -1 when no tab carries that fragment id, so such a
            // request falls through to a new activity.
            if (bookPosition != -1) {
                mViewPager.setCurrentItem(bookPosition);
                isStartActivity = false;
            }
        }
        //判断是否要进入新的Activity
        if (isStartActivity) {
            // The new screen receives every id from the event plus the auto-play flag, so it
            // starts playback itself.
            final Intent intent = new ContentDetailMultiIntent.Builder(getActivityContext())
                    .putProjectType(projectResourceIdModel.projectType)
                    .putBookId(projectResourceIdModel.bookId)
                    .putAlbumId(projectResourceIdModel.albumId)
                    .putProgramId(projectResourceIdModel.programId)
                    .putFragmentId(projectResourceIdModel.fragmentId)
                    .putResourceId(projectResourceIdModel.resourceId)
                    .putAutoPlay(true)
                    .createIntent();
            startActivity(intent);
        } else {
            scrollToTop();
            //音频判断是否游览状态
            if (isAudioFragment() && !DetailHelper.isMediaPlay(playerState)) {
                playAudio();
            } else if (isVideoFragment()) {
                playVideo();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This result code is checked whatever the request code, so any child screen returning
        // 0x1545 stops audio and reloads. The trial-pay event below needs both codes to match.
        if (resultCode == 0x1545) {
            //关闭音频播放
            AudioService.stopAudioWithHideFloatView(false);
            resetLoadFromServer(false);
        }
        if (requestCode == 2011 && resultCode == 0x1E6E) {
            CustomEventSender.saveContentTrialPayCompleteEvent();
        }
    }

    @Override
    public void setFragmentId(String fragmentId) {
        // A null or non-numeric string throws NumberFormatException, which is caught, so
        // mFragmentId keeps its previous value.
        try {
            this.mFragmentId = Long.parseLong(fragmentId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only when offline: a VIP user whose expiry time has passed loses the cached book
        // content. An expiry of -1 is excluded from the comparison, so it never triggers the
        // clear.
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            if (UserService.getInstance().getUserRole().equals(HDUserManager.UserRoleEnum.IS_VIP)) {

                if (userBean.getExpire_time() != null) {

                    long expire_time = userBean.getExpire_time();

                    if (expire_time != -1 && TimeUtils.getSystemTime(getActivityContext()) > expire_time) {
                        //  是VIP，但是VIP已过期
                        CacheHelper.clearCache("TYPE_CONTENT_BOOK");
                    }

                }

            }
        }
    }

    @Override
    public void updateProjectResourceId(ProjectResourceIdModel projectResourceIdModel) {
        super.updateProjectResourceId(projectResourceIdModel);
        // Keeps the local id in step with the base class when the shown resource changes.
        mFragmentId = projectResourceIdModel.fragmentId;
    }

    @Override
    public String getUnitId() {
        return String.valueOf(mFragmentId);
    }

    @Override
    public int getProjectType() {
        // The id model built below and any caller of this method get project type 0, not the
        // BOOK_365 value that share events are compared with.
        return 0;
    }

    @Override
    public ProjectResourceIdModel getCurrentPrIdModel() {
        return new ProjectResourceIdModel.Builder()
                .setProjectType(getProjectType())
                .setFragmentId(mFragmentId)
                .create();
    }

    /**
     * Builds the pager tabs: the main unit first, then each other content. A text-type main unit
     * (type 1) gives a single tab. Otherwise the first audio tab and then the first video tab are
     * moved to the end, and the first text tab is dropped if more than one tab exists. Example:
     * main audio, others text then video gives [A,T,V] to [T,V,A] to [T,A,V] to [A,V].
     */
    @Override
    public List<DetailTabModel> getTabList() {
        List<DetailTabModel> mTabList = new ArrayList<>();
        mTabList.add(new DetailTabModel(String.valueOf(mDetailModel.getFragmentId()), mDetailModel.getType()));
        if (mDetailModel.getType() == 1) {
            return mTabList;
        }
        // A parallel list of types, kept in the same order as mTabList, so that indexOf on a type
        // finds the matching tab position; every move is made in both lists.
        ArrayList<Integer> mTabListTemp = new ArrayList<>();
        mTabListTemp.add(mDetailModel.getType());
        if (mDetailModel.getOtherBookContents().size() != 0) {
            for (DetailOtherContentModel detailOtherContentModel : mDetailModel.getOtherBookContents()) {
                mTabList.add(new DetailTabModel(String.valueOf(detailOtherContentModel.getFragmentId()), detailOtherContentModel.getType()));
                mTabListTemp.add(detailOtherContentModel.getType());
            }
        }

        if (mTabListTemp.contains(2)) {
            // remove(int) on a List of Integer picks the index overload, and indexOf returns the
            // first match only, so duplicate types are not all moved.
            DetailTabModel audioTab = mTabList.remove(mTabListTemp.indexOf(2));
            mTabList.add(audioTab);
            int audioType = mTabListTemp.remove(mTabListTemp.indexOf(2));
            mTabListTemp.add(audioType);
        }
        if (mTabListTemp.contains(3)) {
            DetailTabModel videoTab = mTabList.remove(mTabListTemp.indexOf(3));
            mTabList.add(videoTab);
            int audioType = mTabListTemp.remove(mTabListTemp.indexOf(3));
            mTabListTemp.add(audioType);
        }

        // Removing by index from mTabList but by value from the type list still hits the same
        // entry, because indexOf(1) and remove(Integer) both find the first 1.
        if (mTabListTemp.contains(1) && mTabList.size() > 1) {
            mTabList.remove(mTabListTemp.indexOf(1));
            mTabListTemp.remove(Integer.valueOf(1));
        }

        return mTabList;
    }

    @Override
    public void bindDetailModel() {
        // After a load, the id follows the model, which may differ from the one in the intent.
        mFragmentId = mDetailModel.getFragmentId();
    }

    @Override
    public DetailBaseFragment newDetailFragmentInstance() {
        return BookDetailFragment.newInstance();
    }

    @Override
    public Fragment newTitleFragmentInstance() {
        // Stored so that onWebViewScrollChanged can reach it; a later call replaces the reference.
        mTitleCompFragment = BookDetailTitleCompFragment.newInstance();
        return mTitleCompFragment;
    }

    @Override
    public Fragment newInteractFragmentInstance() {
        return BookDetailInteractionCompFragment.newInstance();
    }

    @Override
    public void initPresenter() {
        mPresenter = new BookDetailPresenter(this, this, true);
        setSubscribePresenter(mPresenter);
    }

    @Override
    public void initReadTypeToDB() {
        //增加音频，视频读取状态和id
        ReadTypeTB readTypeTBFromDB = ReadTypeDaoHelper.getInstance().
                getReadTypeTB(mDetailModel.getPrIdModel(),
                        String.valueOf(UserService.getInstance().getUserBean().getUid()));
        if (readTypeTBFromDB == null) {
            ReadTypeTB readTypeTB = new ReadTypeTB();
            readTypeTB.setBookId(mDetailModel.getBookId());
            readTypeTB.setProjectType(mDetailModel.getProjectType());
            String uid = String.valueOf(UserService.getInstance().getUserBean().getUid());
            readTypeTB.setUid(uid);
            for (int i = 0; i < mTabModels.size(); i++) {
                int type = mTabModels.get(i).getType();
                // Unit ids were made with String.valueOf from a long in getTabList, so parsing
                // them back is exact. When two tabs share a type, the later one wins.
                long u = Long.parseLong(mTabModels.get(i).getUnitId());
                if (type == 2) {
                    readTypeTB.setAudioFragmentId(u);
                } else if (type == 3) {
                    readTypeTB.setVideoFragmentId(u);
                }
            }
            ReadTypeDaoHelper.getInstance().addData(readTypeTB);
        }
    }

    @Override
    public void loadFromServer() {
        // Loads by mFragmentId, so this uses whatever id the intent, the model or setFragmentId
        // last set.
        mPresenter.onRequestBookDetail(mFragmentId, mLoadingDialogType);
    }

    @Override
    public void initData(DetailMultiIntentModel intentModel) {
        // A null model returns before super.initData, so the base initialisation is skipped too.
        if (intentModel == null) {
            return;
        }
        mFragmentId = intentModel.getFragmentId();
        super.initData(intentModel);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 其他事件回调
    ///////////////////////////////////////////////////////////////////////////

    private int getCurrentItemPosition() {
        // -1 means there is no adapter or no pages yet; callers then show no share popup.
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return -1;
        }
        return mViewPager.getCurrentItem();
    }

    /**
     * The popup anchor starts at the screen centre with y made negative, then shifts by page. On a
     * 1080x1920 screen with 3 px per dp, page 0 gives x=540-75=465 and y=-960+66=-894. Full-screen
     * video on page 1 uses the larger 35/33 dp offsets. Pages beyond 1 keep the centre.
     */
    public void showContentShare(ContentShareModel model) {
        int screenWidth = SystemUtil.getScreenWidth(getActivityContext());
        int screenHeight = SystemUtil.getScreenHeight(getActivityContext());
        int x = screenWidth / 2;
        int y = screenHeight / 2;

        int currentItemPosition = getCurrentItemPosition();
        if (currentItemPosition == -1) {
            return;
        }

        boolean showVideoFullButton = false;
        if (currentItemPosition == 0) {
            x -= DensityUtil.dpToPx(this, 25);
            y = -y + DensityUtil.dpToPx(this, 22);
        } else if (currentItemPosition == 1) {
            if (isFullScreen()) {
                showVideoFullButton = true;
                x -= DensityUtil.dpToPx(this, 35);
                y = -y + DensityUtil.dpToPx(this, 33);
            } else {
                x -= DensityUtil.dpToPx(this, 25);
                y = -y + DensityUtil.dpToPx(this, 22);
            }
        }
        // The dialog event is recorded only when a model exists; with no model the method then
        // returns without showing anything.
        if (mDetailModel != null) {
            CustomEventSender.saveCompletePlayDialogEvent("1", String.valueOf(mDetailModel.getBookId()), String.valueOf(mFragmentId), "", "");
        }
        if (mDetailModel == null) {
            return;
        }
        ContentShareFragment.launch(this, model, mFragmentId,
                x, y, showVideoFullButton, mDetailModel.getBookId(), 0, mDetailModel.getTitle());
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // Android calls onStart right after onRestart and resets the start time there. What this
        // block adds is clearing mReadFinish, so that a returning reader can trigger the
        // final-page event again.
        if (mReadStartTime > 0) {
            mReadStartTime = System.currentTimeMillis();
            mReadFinish = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mReadStartTime = System.currentTimeMillis();
    }

    @Override
    public void onWebViewScrollChanged(ExtendedWebView v, int l, int t) {
        super.onWebViewScrollChanged(v, l, t);
        if (mDetailModel == null) {
            return;
        }
        // Whole seconds since onStart. The final-page event needs more than 10 of them and the
        // bottom, where scrollY plus the view height reaches the scaled content height in whole pixels.
        final long readDuration = (System.currentTimeMillis() - mReadStartTime) / 1000L;
        // Example: content height 2000 at scale 1.5 gives 3000; scrollY 2200 plus view height 800
        // is also 3000, so the difference is 0 and counts as the bottom.
        final float contentHeight = v.getContentHeight() * v.getScale();
        final float height = v.getScrollY() + v.getHeight();
        if (readDuration > 10 && (int) contentHeight - height <= 0.0f && !mReadFinish) {// 必须打开>10秒，才统计滑到底部的用户
            mReadFinish = true;

            SensorDataWrapper.ebookFinalPageShow("樊登书籍详情页", "" + mDetailModel.getBookId(), mDetailModel.getBookName());
        }

        // The title bar is tied to scroll offset only for text-type units, where it is shown once
        // t is above 0.
        if (mTitleCompFragment != null) {
            if (mDetailModel.getType() == 1) {
                mTitleCompFragment.setTitleVisible(t > 0);
            }
        }

    }

    @Override
    public void onContentShareClose() {
        // Closing the share popup jumps to recommendations with empty arguments.
        jumpToRecommend("", 0);
    }

    @Override
    public void onShareBack(String shareResult) {
        // Video resumes whatever the share result string holds.
        resumeVideo();
    }

    /**
     * Each onUpdate callback changes the current model and stores it back under the current
     * fragment id, so the cached entry for this page carries the new counts.
     */
    @Override
    public void onUpdateComment(int commentCount) {
        mDetailModel.setCommentCount(commentCount);
        mDetailModelMaps.put(String.valueOf(mFragmentId), mDetailModel);
    }

    @Override
    public void onUpdateFavorite(boolean isFavorite, int favoriteCount) {
        mDetailModel.setFavorite(isFavorite);
        mDetailModel.setFavoriteCount(favoriteCount);
        mDetailModelMaps.put(String.valueOf(mFragmentId), mDetailModel);
    }

    @Override
    public void onUpdateIdea(int ideaCount) {
        mDetailModel.setNoteCount(ideaCount);
        mDetailModelMaps.put(String.valueOf(mFragmentId), mDetailModel);
    }

    @Override
    public void onUpdateLike(boolean isLiked, int likeCount) {
        mDetailModel.setLiked(isLiked);
        mDetailModel.setLikeCount(likeCount);
        mDetailModelMaps.put(String.valueOf(mFragmentId), mDetailModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContentShareEvent(ContentShareEvent contentShareEvent) {
        // Ignores events for other project types or other fragments, since several detail screens
        // can be subscribed at once.
        if (contentShareEvent == null || contentShareEvent.getProjectType() != ProjectResourceHelper.ProjectTypeValue.BOOK_365 || mFragmentId != contentShareEvent.getFragmentId()) {
            return; //非本页面不做监听
        }
        int currentItemPosition = getCurrentItemPosition();
        if (currentItemPosition == -1) {
            return;
        }
        final ContentShareModel contentShareModel = contentShareEvent.getModel();
        final int playState = contentShareEvent.getPlayState();
        boolean pauseByUser = false;
        switch (playState) {
            // For these play states, the popup appears only if the active audio or video tab
            // reports that the user paused it; other pauses show nothing.
            case 2:
            case 102:
                if (isAudioFragment()) {
                    pauseByUser = getAudioPauseByUser();
                } else if (isVideoFragment()) {
                    pauseByUser = getVideoPauseByUser();
                }
                //只有用户主动暂停时才弹出分享
                if (pauseByUser) {
                    showContentShare(contentShareModel);
                }
                break;
            case 4:
                //关闭视频全屏
                BookDetailVideoCompFragment bookDetailVideoCompFragment = (BookDetailVideoCompFragment) getComponent(4);
                if (bookDetailVideoCompFragment != null && bookDetailVideoCompFragment.mVideoView != null) {
                    bookDetailVideoCompFragment.mVideoView.toggleFullScreen(false);
                }
                if (isAudioFragment()) {
                    // If the app is in the background while on the audio tab, the popup is handed
                    // to showLastOneWhenOnForeground and shown later instead of now.
                    if (!ActivityUtil.isAppOnForeground(getActivityContext())) {
                        showLastOneWhenOnForeground(contentShareEvent.getModel());
                        return;
                    }
                }

                showContentShare(contentShareModel);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseDetail(BookDetailModel model) {
        // The base call may leave mDetailModel null; in that case no analytics are sent.
        super.onResponseDetail(model);
        if (mDetailModel == null) {
            return;
        }
        SendEventUtils.sendEvent(mDetailModel.getFragmentId() + "", 4);
        sensorByAppBookDetailView();
    }


    @Override
    public void showContentView() {
        super.showContentView();
        // The floating activity view appears only for a positive book id.
        if (mDetailModel.getBookId() > 0) {
            showRoutineActivityFloatView();
        }
    }

    @Override
    public void trackClickRoutineActivityFloat() {
        super.trackClickRoutineActivityFloat();
        // Reports a tap on the floating window with the book title, the book id as a string and
        // both A/B test variants.
        SensorDataWrapper.bookDetailClick("悬浮窗",
                null,
                mDetailModel.getTitle(),
                StringUtil.makeSafe(mDetailModel.getBookId()),
                ABTestManager.getInstance().getPlayButtonType(),
                ABTestManager.getInstance().getOperateModuleType(), null, null);
    }

    /**
     * @return true 小目标到期
     */
    private boolean getSmallTargetExpireStatus() {
        // The flag is stored per user, under a key built from the user id.
        return SharePreferencesUtil.getInstance().getBoolean(getActivityContext(), "zaltevia_normal", "SP_60_" + UserService.getUserId());
    }

    private void sensorByAppBookDetailView() {
        if (mDetailModel == null) {
            return;
        }
        String contentType = null;
        BookDetailModel detailModel = mDetailModel;
        // Text (type 1) and unknown types leave contentType null, and the view event is still sent
        // with that null.
        switch (detailModel.getType()) {
            case 1:
                // 文字类型，不采集
                break;
            case 2:
                contentType = "音频";
                break;
            case 3:
                contentType = "视频";
                break;
            default:
                break;
        }

        SensorDataWrapper.appBookDetailView(contentType, mDetailModel.getBookName(),
                StringUtil.makeSafe(mDetailModel.getBookId()), mDetailModel.getBookCategoryName(),
                MainActivity.mCurPage, PointHelper.getSensorSourceByFrom(mIntentModel.getSource(), mIntentModel.getPreName()),
                mIntentModel.getPreId(), mIntentModel.getPreName(), getSmallTargetExpireStatus() ? "0" : "1",
                ABTestManager.getInstance().getPlayButtonType(),
                ABTestManager.getInstance().getOperateModuleType());


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openVipSuccessEvent(OpenVipEvent openVipEvent) {

        LogUtil.e(TAG + ":::openVipSuccessEvent : ", "开通vip成功");
        // Opening VIP changes what the user may access, so the detail is reloaded.
        resetLoadFromServer(false);

    }
}
