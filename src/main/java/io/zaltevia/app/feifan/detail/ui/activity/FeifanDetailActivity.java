/*
 * Displays one content detail page whose tabs sit in a view pager, by filling in the hooks of
 * DetailBaseActivity: it picks the fragments, orders the tabs, and loads data through
 * FeifanDetailPresenter using mFragmentId. That id is set from the intent, the loaded model, tab
 * switches and resource updates, and it serves as the request id, the event filter and the cache
 * key in mDetailModelMaps. EventBus subscribers handle share prompts and auto-play requests, and
 * reload the page after collection, VIP or payment changes. Analytics events are sent after each
 * detail response and on every stop.
 */
package io.zaltevia.app.feifan.detail.ui.activity;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.zaltevia.app.feifan.detail.contract.FeifanDetailContract;
import io.zaltevia.app.feifan.detail.presenter.FeifanDetailPresenter;
import io.zaltevia.app.feifan.detail.ui.fragment.FeifanDetailFragment;
import io.zaltevia.app.feifan.detail.ui.fragment.FeifanDetailInteractionCompFragment;
import io.zaltevia.app.feifan.detail.ui.fragment.FeifanDetailTitleCompFragment;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.feifan.pay.FeiFanPayOrderActivity;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.base.bean.DetailOtherContentModel;
import io.zaltevia.baselibrary.bean.common.ContentShareModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.ActivityUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.bean.ReadTypeTB;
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
import io.zaltevia.lib.basic.event.FeifanOpenVipEvent;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.interfaces.ContentShareFragmentListener;
import io.zaltevia.lib.basic.interfaces.PosterCodeFragmentListener;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/feifan/FeifanDetailActivity")
public class FeifanDetailActivity extends DetailBaseActivity<FeifanDetailModel> implements FeifanDetailContract.IView, PosterCodeFragmentListener, ContentShareFragmentListener {
    private static final String TAG = FeifanDetailActivity.class.getSimpleName();

    /**
     * Request code passed to FeiFanPayOrderActivity.launch when a detail response arrives with
     * target code 1006.
     */
    public static final int REQ_BUY_FF_BOOK = 2000;

    /**
     * Id of the fragment whose detail is shown. It filters ContentShareEvent and keys
     * mDetailModelMaps, so it must stay in step with the current tab.
     */
    private long mFragmentId;
    /**
     * Stays null until initPresenter runs, so loadFromServer needs initPresenter to have been
     * called first.
     */
    private FeifanDetailPresenter mPresenter;

    /**
     * Set only by newTitleFragmentInstance. onWebViewScrollChanged checks it for null because
     * scroll callbacks may come before it is set.
     */
    public FeifanDetailTitleCompFragment mTitleCompFragment;

    /**
     * The same value is compared against event.getProjectType() in onContentShareEvent and is
     * passed as the project type when the share fragment opens.
     */
    @Override
    public int getProjectType() {
        return 3;
    }

    /**
     * Writes a read-type row only when none exists for this resource and user, so repeat visits
     * never overwrite it. Each tab of type 2 sets the audio id and each of type 3 sets the video
     * id, and a later tab of the same type replaces an earlier one. Long.parseLong throws
     * NumberFormatException if a unit id is not numeric.
     */
    @Override
    public void initReadTypeToDB() {
        if (ReadTypeDaoHelper.getInstance().getReadTypeTB(mDetailModel.getPrIdModel(), String.valueOf(UserService.getInstance().getUserBean().getUid())) == null) {
            ReadTypeTB readTypeTB = new ReadTypeTB();
            readTypeTB.setBookId(mDetailModel.getBookId());
            readTypeTB.setProjectType(mDetailModel.getPrIdModel().projectType);
            readTypeTB.setUid(String.valueOf(UserService.getInstance().getUserBean().getUid()));
            for (int i = 0; i < mTabModels.size(); i++) {
                int type = mTabModels.get(i).getType();
                long fragmentId = Long.parseLong(mTabModels.get(i).getUnitId());
                if (type == 2) {
                    readTypeTB.setAudioFragmentId(fragmentId);
                } else if (type == 3) {
                    readTypeTB.setVideoFragmentId(fragmentId);
                }
            }
            ReadTypeDaoHelper.getInstance().addData(readTypeTB);
        }
    }

    @Override
    public DetailBaseFragment newDetailFragmentInstance() {
        return FeifanDetailFragment.newInstance();
    }

    @Override
    public Fragment newInteractFragmentInstance() {
        return FeifanDetailInteractionCompFragment.newInstance();
    }

    @Override
    public Fragment newTitleFragmentInstance() {
        mTitleCompFragment = FeifanDetailTitleCompFragment.newInstance();
        return mTitleCompFragment;
    }

    /**
     * The main content comes first, then the other contents in their given order. Text-only
     * content (type 1) returns that single tab. Otherwise the audio tab is moved to the end, then
     * the video tab, and a text tab is dropped when other tabs remain. Example: main audio with
     * text and video gives [A,T,V], then [T,V,A], then [T,A,V], and finally [A,V]. tabType is kept
     * parallel to mTabList so indexOf finds positions, and only the first tab of each type is
     * moved or removed.
     */
    @Override
    public List<DetailTabModel> getTabList() {
        List<DetailTabModel> mTabList = new ArrayList<>();
        mTabList.add(new DetailTabModel(String.valueOf(mDetailModel.getFragmentId()), mDetailModel.getType()));

        if (mDetailModel.getType() == 1) {
            return mTabList;
        }

        List<Integer> tabType = new ArrayList<>();
        tabType.add(mDetailModel.getType());
        if (mDetailModel.getOtherBookContents().size() != 0) {
            for (DetailOtherContentModel detailContentModel : mDetailModel.getOtherBookContents()) {
                mTabList.add(new DetailTabModel(String.valueOf(detailContentModel.getFragmentId()), detailContentModel.getType()));
                tabType.add(detailContentModel.getType());
            }
        }

        if (tabType.contains(2)) {
            mTabList.add(mTabList.remove(tabType.indexOf(2)));
            tabType.add(tabType.remove(tabType.indexOf(2)));
        }

        if (tabType.contains(3)) {
            mTabList.add(mTabList.remove(tabType.indexOf(3)));
            tabType.add(tabType.remove(tabType.indexOf(3)));
        }

        if (tabType.contains(1) && mTabList.size() > 1) {
            mTabList.remove(tabType.indexOf(1));
            tabType.remove(Integer.valueOf(1));
        }

        return mTabList;
    }

    @Override
    public String getUnitId() {
        return String.valueOf(mFragmentId);
    }

    /**
     * Long.parseLong throws on a non-numeric id, and nothing here catches it.
     */
    @Override
    public void setFragmentId(String fragmentId) {
        mFragmentId = Long.parseLong(fragmentId);
    }

    @Override
    public ProjectResourceIdModel getCurrentPrIdModel() {
        return new ProjectResourceIdModel.Builder().setProjectType(getProjectType()).setFragmentId(mFragmentId).create();
    }

    @Override
    public void bindDetailModel() {
        mFragmentId = mDetailModel.getFragmentId();
    }

    @Override
    public void loadFromServer() {
        mPresenter.onRequestFeifanDetail(mFragmentId, mLoadingDialogType);
    }


    @Override
    public void initPresenter() {
        mPresenter = new FeifanDetailPresenter(this, this, true);
        setSubscribePresenter(mPresenter);
    }

    /**
     * The id is stored before super.initData so that base-class code running inside it already
     * sees the new fragment id.
     */
    @Override
    public void initData(DetailMultiIntentModel detailMultiIntentModel) {
        mFragmentId = detailMultiIntentModel.getFragmentId();
        super.initData(detailMultiIntentModel);
    }

    @Override
    public void updateProjectResourceId(ProjectResourceIdModel detailMultiIntentModel) {
        super.updateProjectResourceId(detailMultiIntentModel);
        mFragmentId = detailMultiIntentModel.fragmentId;
    }

    /**
     * mTargetCode is cleared after opening the pay screen so that later responses, such as reloads
     * after payment, do not open it again.
     */
    @Override
    public void onResponseDetail(FeifanDetailModel freeDetailModel) {
        super.onResponseDetail(freeDetailModel);

        if (mTargetCode == 1006) {
            FeiFanPayOrderActivity.launch(getActivityContext(), REQ_BUY_FF_BOOK, 21, String.valueOf(mDetailModel.getBookId()));
            mTargetCode = 0;
        }
        sensorByAppFeifanDetailView();

    }

    /**
     * Returns -1 when the pager has no adapter or no pages, and callers treat -1 as nothing to
     * anchor a share dialog to.
     */
    private int getCurrentItemPosition() {
        PagerAdapter pagerAdapter = mViewPager.getAdapter();
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
            return -1;
        }
        return mViewPager.getCurrentItem();
    }

    /**
     * The anchor starts at the screen centre. On page 0, or page 1 when not full screen, x moves
     * left by 25dp and y becomes negative and is offset by 22dp. Example: width 1080 and height
     * 2000 with 25dp at 75px and 22dp at 66px gives x=465, y=-934. Full screen on page 1 uses 35dp
     * and 33dp. Pages from 2 up keep the plain positive centre.
     */
    public void showContentShare(ContentShareModel contentShareModel) {
        int screenWidth = SystemUtil.getScreenWidth(getActivityContext());
        int screenHeight = SystemUtil.getScreenHeight(getActivityContext());
        int x = screenWidth / 2;
        int y = screenHeight / 2;
        boolean isFullScreen = false;

        int viewPagerCurrPosition = getCurrentItemPosition();
        if (viewPagerCurrPosition == -1) {
            return;
        }
        if (viewPagerCurrPosition == 0) {
            x -= DensityUtil.dpToPx(this, 25);
            y = -y + DensityUtil.dpToPx(this, 22);
        } else if (viewPagerCurrPosition == 1) {
            if (isFullScreen()) {
                x -= DensityUtil.dpToPx(this, 35);
                y = -y + DensityUtil.dpToPx(this, 33);
                isFullScreen = true;
            } else {
                x -= DensityUtil.dpToPx(this, 25);
                y = -y + DensityUtil.dpToPx(this, 22);
            }
        }
        // The dialog event is logged only when a model exists, and the next check then stops the
        // jump when it does not.
        if (this.mDetailModel != null) {
            CustomEventSender.saveCompletePlayDialogEvent("1", String.valueOf(mDetailModel.getBookId()), String.valueOf(mFragmentId), "", "");
        }
        if (this.mDetailModel == null) {
            return;
        }

        AppProviderManager.getAppJumpProvider().jumpContentShareFragment(this, contentShareModel, mFragmentId, x, y, isFullScreen, mDetailModel.getBookId(), 3, mDetailModel.getTitle());
    }

    /**
     * Only events for this project type and the current fragment id count. State 4 shows the share
     * prompt, except for audio while the app is in the background, where it is deferred until the
     * app returns to the foreground. States 2 and 102 show it only when the user paused playback.
     * Other states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContentShareEvent(ContentShareEvent event) {
        if (3 == event.getProjectType() && mFragmentId == event.getFragmentId()) {
            if (getCurrentItemPosition() == -1) {
                return;
            }
            ContentShareModel contentShareModel = event.getModel();
            switch (event.getPlayState()) {
                case 4://完成播放
                    if (isAudioFragment() && !ActivityUtil.isAppOnForeground(getActivityContext())) {
                        showLastOneWhenOnForeground(event.getModel());
                    } else {
                        showContentShare(contentShareModel);
                    }
                    break;
                case 2:
                case 102:
                    boolean isPauseByUser = false;
                    if (isAudioFragment()) {
                        isPauseByUser = getAudioPauseByUser();
                    } else if (isVideoFragment()) {
                        isPauseByUser = getVideoPauseByUser();
                    }
                    if (isPauseByUser) {
                        showContentShare(contentShareModel);
                    }
                    break;

            }
        }
    }

    /**
     * Defers the work into an Rx stream bound to STOP and DESTROY, so the handler runs only while
     * that binding has not ended the stream. Any exception thrown by handleAutoPlayMedia goes to
     * the empty error consumer and is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onAutoPlayMediaEvent(AutoPlayMediaEvent event) {
        Observable.just(1)
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(o -> handleAutoPlayMedia(event, o), Functions.emptyConsumer());
    }

    /**
     * If the requested fragment is one of this page's tabs, the pager switches to it and playback
     * starts in place. Otherwise a new detail screen is started with auto-play on. Audio is
     * started only when playState is not already a playing state, while video is always told to
     * play.
     */
    private void handleAutoPlayMedia(AutoPlayMediaEvent event, Object o) throws Exception {
        ProjectResourceIdModel model = event.getProjectResourceIdModel();
        int playState = event.getPlayerState();
        boolean isRefresh = true;
        //同为飞帆内容时，根据fragmentId找到相应的tab进行播放
        if (model.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN) {
            int pos = DetailHelper.getFragmentIdPosition(model.fragmentId, mTabModels);
            if (pos != -1) {//存在就切换页面
                mViewPager.setCurrentItem(pos);
                isRefresh = false;
            }
        }
        if (isRefresh) {
            ContentDetailMultiIntent contentDetailMultiIntent = new ContentDetailMultiIntent.Builder(getActivityContext())
                    .putProjectType(model.projectType)
                    .putBookId(model.bookId)
                    .putAlbumId(model.albumId)
                    .putProgramId(model.programId)
                    .putFragmentId(model.fragmentId)
                    .putResourceId(model.resourceId)
                    .putAutoPlay(true)
                    .createIntent();
            startActivity(contentDetailMultiIntent);
        } else {
            scrollToTop();
            if (isAudioFragment() && !DetailHelper.isMediaPlay(playState)) {
                playAudio();
            } else if (isVideoFragment()) {
                playVideo();
            }

        }

    }


    /**
     * Reloads without the loading dialog so the favourite state shown matches the server after a
     * collection is deleted elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCollectionEvent(DeleteCollectionEvent event) {
        resetLoadFromServer(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteBookFromCollectionSuccessEvent(DeleteBookFromCollectionSuccessEvent event) {
        resetLoadFromServer(false);
    }


    /**
     * 分享回退时要继续播放视频
     */
    @Override
    public void onShareBack(String shareType) {
        resumeVideo();
    }

    /**
     * Closing the share prompt moves on to the recommendation step with an empty value and 0.
     */
    @Override
    public void onContentShareClose() {
        this.jumpToRecommend("", 0);
    }

    /**
     * The updated model is stored under the current fragment id so the cached entry for this tab
     * keeps the new favourite state. onUpdateIdea and onUpdateLike follow the same pattern for
     * note and like counts.
     */
    @Override
    public void onUpdateFavorite(boolean isFavorite, int count) {
        this.mDetailModel.setFavorite(isFavorite);
        this.mDetailModel.setFavoriteCount(count);
        this.mDetailModelMaps.put(String.valueOf(mFragmentId), mDetailModel);
    }

    @Override
    public void onUpdateIdea(int count) {
        this.mDetailModel.setNoteCount(count);
        this.mDetailModelMaps.put(String.valueOf(mFragmentId), mDetailModel);
    }

    @Override
    public void onUpdateLike(boolean isLiked, int count) {
        this.mDetailModel.setLiked(isLiked);
        this.mDetailModel.setLikeCount(count);
        this.mDetailModelMaps.put(String.valueOf(mFragmentId), mDetailModel);
    }

    @Override
    public void resetLoadFromServer(boolean isLoadingDialogVisible) {
        super.resetLoadFromServer(isLoadingDialogVisible);
    }

    /**
     * 飞帆vip订阅成功，刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeiFanSubscribeEvent(FeifanOpenVipEvent openVipSuccessEvent) {
        resetLoadFromServer(false);
    }

    /**
     * 飞帆vip订阅支付成功，刷新页面
     */
    @Subscribe
    public void onFeiFanSubscribePayEvent(PayStatusEvent event) {
        if (event.isPaySuccess()) {
            resetLoadFromServer(false);
        }
    }

    /**
     * The title bar is shown only while the page is scrolled below the top, and only for text
     * content (type 1). Other types leave it unchanged.
     */
    @Override
    public void onWebViewScrollChanged(ExtendedWebView scrollView, int x, int y) {
        super.onWebViewScrollChanged(scrollView, x, y);

        if (mDetailModel == null) {
            return;
        }

        //标题隐藏
        if (mTitleCompFragment != null && mDetailModel.getType() == 1) {
            mTitleCompFragment.setTitleVisible(y > 0);
        }
    }


    /**
     * Sends the page-show event on every stop, not once per visit, and only when a detail model
     * has been loaded.
     */
    @Override
    public void onStop() {
        super.onStop();


        if (mDetailModel != null) {

            SensorDataWrapper.ebookFinalPageShow("星河书籍详情页", mDetailModel.getBookId() + "", mDetailModel.getBookName());
        }
    }

    /**
     * 飞帆详情神策
     */
    private void sensorByAppFeifanDetailView() {
        if (mDetailModel == null) {
            return;
        }
        int type = mDetailModel.getType();
        if (type != 2 && type != 3) {
            return;
        }

        String contentType = type == 2 ? "音频" : "视频";
        SensorDataWrapper.appFeifanDetailView(contentType,
                mDetailModel.getBookName(),
                String.valueOf(mDetailModel.getBookId()),
                mDetailModel.getTag(),
                ABTestManager.getInstance().getPlayButtonType(),
                ABTestManager.getInstance().getOperateModuleType());
    }

}
