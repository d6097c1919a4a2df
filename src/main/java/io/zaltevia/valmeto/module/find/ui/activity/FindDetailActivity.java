/*
 * Hosts the find article detail screen on top of DetailBaseActivity, supplying the presenter and
 * the content, interaction and title fragments. mResourceId is the shared current id: initData,
 * bindDetailModel, setFragmentId and updateProjectResourceId write it, and loading, caching, tabs
 * and events read it. Reading time is tracked across the lifecycle. onStart stamps the start,
 * onStop reports the elapsed time, and scrolling to the bottom after 10 seconds reports the final
 * page once. Auto-play events either open another detail screen or play media on this one.
 */
package io.zaltevia.valmeto.module.find.ui.activity;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.find.dailyrecommend.DailyRecommendContract;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.module.find.contract.FindDetailContract;
import io.zaltevia.valmeto.module.find.presenter.FindDetailPresenter;
import io.zaltevia.valmeto.module.find.ui.fragment.FindDetailFragment;
import io.zaltevia.valmeto.module.find.ui.fragment.FindDetailInteractionCompFragment;
import io.zaltevia.valmeto.module.find.ui.fragment.FindDetailTitleCompFragment;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.detail.base.activity.DetailBaseActivity;
import io.zaltevia.lib.basic.detail.base.detail.DetailBaseFragment;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailTabModel;
import io.zaltevia.lib.basic.detail.base.detail.view.ExtendedWebView;
import io.zaltevia.lib.basic.event.AutoPlayMediaEvent;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.model.DailyRecommendModel;
import io.zaltevia.lib.basic.model.FindClassifyModel;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.sensorpop.utils.SendEventUtils;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 发现详情入口
 * FindDetailActivity
 */
public class FindDetailActivity extends DetailBaseActivity<FindDetailModel> implements FindDetailContract.IView,
        DailyRecommendContract.DailyRecommendView {

    private static final String TAG = FindDetailActivity.class.getSimpleName();

    /**
     * Current resource id; an empty string when the intent model was null.
     */
    private String mResourceId;
    private FindDetailPresenter mPresenter;
    /**
     * Wall-clock millis stamped in onStart; 0 until the first start.
     */
    private long mReadStartTime = 0;
    //是否完整读完
    private boolean mReadFinish;

    /**
     * Kept so scroll changes can toggle the title. It is null until newTitleFragmentInstance has
     * run.
     */
    public FindDetailTitleCompFragment mTitleCompFragment;

    /**
     * A different project type or resource id means the event targets another item, so a new
     * detail screen opens with auto-play and this one is left as is. Otherwise the page scrolls to
     * the top and starts audio only if it is not already playing, or starts video.
     */
    private void handleAutoPlayMediaEvent(AutoPlayMediaEvent autoPlayMediaEvent, Object o) throws Exception {
        ProjectResourceIdModel projectResourceIdModel = autoPlayMediaEvent.getProjectResourceIdModel();
        int playerState = autoPlayMediaEvent.getPlayerState();
        // 是否切换item
        boolean needChangeItem = projectResourceIdModel.projectType != ProjectResourceHelper.ProjectTypeValue.FIND ||
                !projectResourceIdModel.resourceId.equals(mResourceId);
        if (needChangeItem) {
            startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                    .putProjectType(projectResourceIdModel.projectType)
                    .putBookId(projectResourceIdModel.bookId)
                    .putAlbumId(projectResourceIdModel.albumId)
                    .putProgramId(projectResourceIdModel.programId)
                    .putFragmentId(projectResourceIdModel.fragmentId)
                    .putResourceId(projectResourceIdModel.resourceId)
                    .putAutoPlay(true)
                    .createIntent());
            return;
        }

        scrollToTop();
        if (isAudioFragment() && !DetailHelper.isMediaPlay(playerState)) {
            playAudio();
        } else if (isVideoFragment()) {
            playVideo();
        }
    }

    /**
     * 埋点：tw_content_detail_load
     */
    private void sensorTwContentDetailLoad() {
        // Each source field stays null when there is no intent model. scSource is derived from the
        // raw source together with the previous page name.
        String sensorSource = null;
        String scPreId = null;
        String scPreName = null;
        String scSource = null;
        if (mIntentModel != null) {
            sensorSource = mIntentModel.getSource();
            scPreId = mIntentModel.getPreId();
            scPreName = mIntentModel.getPreName();
            scSource = PointHelper.getSensorSourceByFrom(sensorSource, scPreName);
        }
        // Without a detail model nothing is reported.
        if (mDetailModel != null) {
            FindClassifyModel classifyModel = mDetailModel.getClassify();
            SensorDataWrapper.twContentDetailLoad(
                    "发现图文",
                    mDetailModel.getResourceId(),
                    mDetailModel.getInfoTitle(),
                    mDetailModel.getParent() == null ? null : mDetailModel.getParent().getClassifyName(),
                    classifyModel == null ? null : classifyModel.getClassifyName(),
                    null,
                    MainActivity.mCurPage,
                    scSource,
                    scPreId,
                    scPreName,
                    "false"
            );
        }
    }

    @Override
    public void bindDetailModel() {
        mResourceId = mDetailModel.getResourceId();
    }

    @Override
    public ProjectResourceIdModel getCurrentPrIdModel() {
        // Pairs getProjectType with the current mResourceId, so it reflects whichever id was last
        // assigned.
        return new ProjectResourceIdModel.Builder()
                .setProjectType(getProjectType())
                .setResourceId(mResourceId)
                .create();
    }

    @Override
    public List<DetailTabModel> getTabList() {
        // A single tab built from the loaded model; mDetailModel must be non-null here.
        List<DetailTabModel> tabList = new ArrayList<>();
        tabList.add(new DetailTabModel(mDetailModel.getResourceId(), mDetailModel.getInfoType()));
        return tabList;
    }

    @Override
    public String getUnitId() {
        return mResourceId;
    }

    @Override
    public void initData(DetailMultiIntentModel detailIntentModel) {
        // Assigned before delegating to super.initData.
        mResourceId = detailIntentModel == null ? "" : detailIntentModel.getResourceId();
        super.initData(detailIntentModel);
    }

    @Override
    public void initPresenter() {
        // The same object serves as both view and activity; true is passed as isBaseApp.
        mPresenter = new FindDetailPresenter(this, this, true);
        setSubscribePresenter(mPresenter);
    }

    @Override
    public void initReadTypeToDB() {
    }

    @Override
    public void loadFromServer() {
        // Loads by the current mResourceId, using the base class's loading dialog type.
        mPresenter.onRequestFindDetail(mResourceId, mLoadingDialogType);
    }

    @Override
    public DetailBaseFragment newDetailFragmentInstance() {
        return FindDetailFragment.newInstance();
    }

    @Override
    public Fragment newInteractFragmentInstance() {
        return FindDetailInteractionCompFragment.newInstance();
    }

    @Override
    public Fragment newTitleFragmentInstance() {
        // Stored as well as returned, so scroll handling can reach the title component.
        mTitleCompFragment = FindDetailTitleCompFragment.newInstance();
        return mTitleCompFragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onAutoPlayMediaEvent(final AutoPlayMediaEvent autoPlayMediaEvent) {
        // Handling runs through an RxLifecycle-bound Observable tied to STOP and DESTROY. Errors
        // thrown by the handler go to an empty consumer and are dropped.
        Observable.just(1).compose(bindUntilEvent(ActivityEvent.STOP))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(o -> handleAutoPlayMediaEvent(autoPlayMediaEvent, o), Functions.emptyConsumer());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Clears mReadFinish after the first start, so the final-page event can fire again on a
        // later visit. onStart then restamps the start time.
        if (mReadStartTime > 0) {
            mReadStartTime = System.currentTimeMillis();
            mReadFinish = false;
        }
    }

    @Override
    public void onResultDailyRecommendFailed(Throwable e) {
    }

    @Override
    public void onResultDailyRecommendSuccess(List<DailyRecommendModel> list, boolean isMoreData) {
    }

    @Override
    public void onResponseDetail(FindDetailModel detailModel) {
        // The tracking event is sent after the base class has processed the new model.
        super.onResponseDetail(detailModel);
        //埋点：tw_content_detail_load
        sensorTwContentDetailLoad();
    }

    @Override
    public void onStart() {
        super.onStart();
        mReadStartTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        // If nothing has loaded, no reading time is reported.
        if (mDetailModel == null) return;

        // Elapsed time since onStart: 12,500 ms gives seconds 12, since integer division
        // truncates, and mills 12500.
        long seconds = (System.currentTimeMillis() - mReadStartTime) / 1000;
        long mills = (System.currentTimeMillis() - mReadStartTime);
        SensorDataWrapper.ebookReadTime("发现图文", mDetailModel.getResourceId(),
                mDetailModel.getInfoTitle(), StringUtil.makeSafe(seconds), mills, null);
    }

    @Override
    public void onUpdateComment(int commentCount) {
        // Each update changes the shared model and re-stores it under the current id in the base
        // class's map.
        mDetailModel.setCommentCount(commentCount);
        // 存储数据
        mDetailModelMaps.put(mResourceId, mDetailModel);
    }

    @Override
    public void onUpdateFavorite(boolean isFavorite, int favoriteCount) {
        // 收藏
        mDetailModel.setUserFavoriteStatus(isFavorite);
        mDetailModel.setFavoriteCount(favoriteCount);
        // 存储数据
        mDetailModelMaps.put(mResourceId, mDetailModel);
    }

    @Override
    public void onUpdateLike(boolean like, int likeCount) {
        // 点赞
        mDetailModel.setLikeStatus(like);
        mDetailModel.setLikeCount(likeCount);
        // 存储数据
        mDetailModelMaps.put(mResourceId, mDetailModel);
    }

    @Override
    public void onWebViewScrollChanged(ExtendedWebView webView, int originalDx, int originalDy) {
        super.onWebViewScrollChanged(webView, originalDx, originalDy);

        // Without a title fragment the method returns before read-finish tracking, so no
        // final-page event is sent.
        if (mTitleCompFragment == null) {
            return;
        }
        // The title shows whenever the vertical scroll offset is positive and hides at the top.
        mTitleCompFragment.setTitleVisible(originalDy > 0);
        if (mDetailModel == null) return;
        // 阅读时间超过10秒
        long readTime = (System.currentTimeMillis() - mReadStartTime) / 1000;
        //下滑到底
        float contentHeight = webView.getContentHeight() * webView.getScale();
        float scrollY = webView.getHeight() + webView.getScrollY();
        float rightSlide = contentHeight - scrollY;
        // The final-page event needs more than 10 seconds since onStart and the view's bottom edge
        // to be within one pixel of the scaled content height. For example, content 2000 at scale 1.5 gives
        // 3000; a view 800 high scrolled to 2200 gives rightSlide 0. mReadFinish limits the event
        // to once until onRestart clears it.
        if (readTime > 10 && rightSlide < 1 && !mReadFinish) {
            mReadFinish = true;
            //埋点：ebookFinalPageShow
            SensorDataWrapper.ebookFinalPageShow("发现图文", mDetailModel.getResourceId(), mDetailModel.getInfoTitle());
        }
    }

    @Override
    public void resetLoadFromServer(boolean loadMore) {
        super.resetLoadFromServer(loadMore);
        // After the base reset, an event is sent with the current id and the code 5.
        SendEventUtils.sendEvent(mResourceId, 5);
    }

    @Override
    public void setFragmentId(String fragmentId) {
        // The fragment id replaces the resource id used for loading and caching.
        mResourceId = fragmentId;
    }

    @Override
    public void updateProjectResourceId(ProjectResourceIdModel projectResourceIdModel) {
        super.updateProjectResourceId(projectResourceIdModel);
        // The id is taken after the base class has handled the new model.
        mResourceId = projectResourceIdModel.resourceId;
    }

    @Override
    public int getProjectType() {
        return 2;
    }

}
