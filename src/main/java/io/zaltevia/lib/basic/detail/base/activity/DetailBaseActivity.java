/*
 * Abstract base for a detail screen that shows one content unit as tabbed pages in a ViewPager,
 * with a title fragment and an interact fragment in fixed containers beside the pager. onCreate
 * binds views, reads the intent model, wires listeners and callbacks, then calls loadFromServer;
 * results arrive through onResponseDetail, onEmptyDetail or onErrorDetail. The first response
 * builds one DetailBaseFragment per tab from getTabList. Once every page view exists, the model is
 * handed to the page whose tab unit id matches getUnitId. Later tab switches reuse models cached
 * by unit id or reload, and most player and full-screen calls go to the page at the pager's
 * current item.
 */
package io.zaltevia.lib.basic.detail.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.bean.common.ContentShareModel;
import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.bean.ReadTypeTB;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.R2;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.dao.ReadTypeDaoHelper;
import io.zaltevia.lib.basic.detail.base.IUpdateComponentFragment;
import io.zaltevia.lib.basic.detail.base.detail.DetailBaseFragment;
import io.zaltevia.lib.basic.detail.base.detail.DetailImplActivity;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailCacheHelper;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailTabModel;
import io.zaltevia.lib.basic.detail.base.detail.view.ExtendedWebView;
import io.zaltevia.lib.basic.event.LoginEvent;
import io.zaltevia.lib.basic.event.UpdateContentActivityEvent;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.lebo.LelinkHelper;
import io.zaltevia.lib.basic.manager.FloatManager;
import io.zaltevia.lib.basic.model.RoutineActivityConfigModel;
import io.zaltevia.lib.basic.playlist.base.PlayListsManager;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.PlayPercentUtils;
import io.zaltevia.lib.basic.widget.CustomDetailViewPager;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * DM is the detail model type a subclass loads. Each instance keeps one current model in
 * mDetailModel plus a cache of models by unit id.
 */
public abstract class DetailBaseActivity<DM extends DetailBaseModel> extends DetailImplActivity<DM> {

    private static final String TAG = "Detail::: Activity--" + DetailBaseActivity.class.getSimpleName();
    /**
     * Action of the local broadcast that each new instance sends in onCreate. Any older instance
     * registered for it finishes itself, but only if its mNeedFinish flag is set.
     */
    public static final String ACTION_FINISH_ACTIVITY = "ACTION_FINISH_ACTIVITY";
    /**
     * Model of the unit now shown. It is replaced on each response and on each tab switch that
     * finds the unit in the cache.
     */
    public DM mDetailModel;
    /**
     * Intent held back when startActivityFromPlayList runs while the detail screen is not in the
     * foreground. onResume retries it, and it is cleared only once a start goes through.
     */
    public ContentDetailMultiIntent mIntentFromBack;
    /**
     * Set only after this instance has started a new detail screen from the playlist path. The new
     * screen's ACTION_FINISH_ACTIVITY broadcast then closes this one, and not detail screens that
     * never did so.
     */
    private boolean mNeedFinish;
    /**
     * Pager pages, index-aligned with mTabModels. The adapter holds this same list object, so
     * clearing or refilling it must be followed by notifyDataSetChanged or a new adapter.
     */
    public List<DetailBaseFragment> mVpFragmentList = new ArrayList<>();
    private DetailFragmentStateAdapter mFragmentStateAdapter;
    /**
     * Set from the intent's to-do target in initData or through updateTargetCode. It is passed to
     * components and pages with every bind and reset to 0 on every page selection.
     */
    public int mTargetCode; // 用户行为的目标位置

    /**
     * Tags of the fixed component fragments added in initDetailComponent. Each value is also the
     * fragment manager tag that getComponent looks up.
     */
    public ArrayList<Integer> mComponentTypes = new ArrayList();
    /**
     * 切换tab所需数据
     */
    public List<DetailTabModel> mTabModels = new ArrayList<>();
    /**
     * Cache of loaded models keyed by unit id, so revisiting a tab binds without a new request.
     * Only reloadData clears it.
     */
    public HashMap<String, DM> mDetailModelMaps = new HashMap();
    /**
     * False until the user moves to another tab. While false, a response rebuilds all pages; once
     * true, a response only rebinds the current page.
     */
    public boolean mViewPageSelected = false;

    /**
     * onCreate replaces this with the serialized extra, and each resetLoadFromServer replaces it
     * with a fresh model. The initializer here only covers use before onCreate.
     */
    public DetailMultiIntentModel mIntentModel = new DetailMultiIntentModel();

    @BindView(R2.id.fc_title)
    public FragmentContainerView mFcTitle;
    @BindView(R2.id.viewPager)
    public CustomDetailViewPager mViewPager;
    @BindView(R2.id.fc_interact)
    public FragmentContainerView mFcInteract;
    @BindView(R2.id.loadFailedView)
    public LoadFailedView mLoadFailedView;
    @BindView(R2.id.empty_view)
    public EmptyView mEmptyView;
    @BindView(R2.id.iv_routineActivity_float)
    public AppCompatImageView mIvRoutineActivityFloat;
    @BindView(R2.id.tv_tip)
    public AppCompatTextView mTvTip;
    @BindView(R2.id.rl_tip)
    public RelativeLayout mRlTip;
    /**
     * Guards onSetTip: a tip that arrives while another is still showing is dropped instead of
     * restarting the animation.
     */
    private boolean isAnimiationEnd = true;

    /**
     * Closes this screen only when mNeedFinish is set. A plain detail screen that never handed off
     * to a newer one ignores the broadcast.
     */
    private BroadcastReceiver mDetailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mNeedFinish) {
                finishWithNoTransition();
            }
        }
    };

    // startActivity 后不立即回调 onResume，需以此来获取 intent
    public void startActivityFromPlayList(ContentDetailMultiIntent intent) {
        // If the detail screen is not in the foreground, no screen is started now. The intent is
        // kept, and onResume calls this method again.
        boolean detailForeground = DetailHelper.isAppOnForegroundForDetail(getActivityContext());
        if (detailForeground) {
            mIntentFromBack = null;
            startActivityWithNoTransition(intent);
            // The flag is set after the start, so this instance stays until the new screen's
            // onCreate broadcast reaches it.
            mNeedFinish = true;
        } else {

            mIntentFromBack = intent;
        }
    }

    /**
     * 点击推荐或目录列表
     *
     * @param id           新的Id
     * @param triggerModel 触发入口
     */
    @Override
    public void jumpToRecommend(String id, int triggerModel) {
        // Forwards to the current page only. The bound check skips the call when the list is
        // shorter than the current index, for example right after reloadData empties it.
        if (mViewPager == null) {
            return;
        }
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem < mVpFragmentList.size()) {
            mVpFragmentList.get(currentItem).jumpToRecommend(id, triggerModel);
        }
    }

    @Override
    public boolean onEnterShowFloatView() {
        return false;
    }

    private void registerReceivers() {
        // Registration happens after onCreate has sent the finish broadcast, so an instance never
        // receives its own broadcast. onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getActivityContext()).registerReceiver(mDetailReceiver, new IntentFilter(ACTION_FINISH_ACTIVITY));
    }

    private void registerCallbacks() {
        // Registered recursively, so fragments in child managers are seen too. Only
        // DetailBaseFragment views count toward the binding threshold.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks, true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears the target code before the switch, so a one-time target from the intent,
                // such as code 1001, is not reapplied to the newly selected page.
                mTargetCode = 0;
                onFragmentPageSelected(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 刷新数据
     */
    private void reloadData() {
        // Resets all tab state so the next response takes the first-load path. Setting a fresh
        // adapter on the pager drops the pages the old adapter had shown.
        mViewPageSelected = false;
        mTabModels.clear();
        mDetailModelMaps.clear();
        mVpFragmentList.clear();
        mFragmentStateAdapter = new DetailFragmentStateAdapter(getSupportFragmentManager(), mVpFragmentList);
        if (mViewPager != null) {
            mViewPager.setAdapter(mFragmentStateAdapter);
        }
        loadFromServer();
    }

    public void initDetailComponent() {
        // Keeps three pages alive on each side of the current one, so switching among up to seven
        // tabs does not destroy page views.
        mViewPager.setOffscreenPageLimit(3);
        mFragmentStateAdapter = new DetailFragmentStateAdapter(getSupportFragmentManager(), mVpFragmentList);
        mViewPager.setAdapter(mFragmentStateAdapter);
        // The values 0 and 11 double as the fragment tags used below for the title and interact
        // fragments, which is how getComponent finds them.
        mComponentTypes.add(Integer.valueOf(0));
        mComponentTypes.add(Integer.valueOf(11));
        // commit is asynchronous, so getComponent can return null until the transaction runs.
        // onResponseDetail skips null components.
        getSupportFragmentManager().beginTransaction()
                .add(mFcTitle.getId(), newTitleFragmentInstance(), String.valueOf(0))
                .add(mFcInteract.getId(), newInteractFragmentInstance(), String.valueOf(11)).commit();
    }

    /**
     * Counts page views as they are created. When the count reaches the tab count, it binds the
     * current detail model and target code to the page whose tab unit id matches getUnitId.
     */
    private FragmentManager.FragmentLifecycleCallbacks mFragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        // The counter is kept across pager rebuilds and reset to 0 only when it equals the tab
        // count. For example, with three tabs the third page view triggers binding and the count
        // starts over.
        private int fragmentLoadedCount = 0;

        @Override
        public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState);
            LogUtil.e(TAG + ":::onFragmentViewCreated : ", "Fragment : " + f.getClass().getSimpleName() + "  " + f.getClass().hashCode());
            if (!(f instanceof DetailBaseFragment)) {
                return;
            }
            fragmentLoadedCount++;
            if (fragmentLoadedCount == mTabModels.size())  //所有Fragment加载完成后再设置数据
            {
                fragmentLoadedCount = 0;
                if (mTabModels.size() > 0) {
                    for (int i = 0; i < mTabModels.size(); i++) {
                        if (mTabModels.get(i).getUnitId().equals(getUnitId())) {
                            LogUtil.e(TAG + ":::onFragmentViewCreated : ", "i : " + i);
                            // The page gets the same intent model and target code the components
                            // received, plus its tab's type.
                            mVpFragmentList.get(i).bindData(mDetailModel, mTabModels.get(i).getType(), mIntentModel, mTargetCode);
                            break;
                        }
                    }
                }
            }
        }
    };

    @CallSuper
    public void initView() {
        // Overrides must call super, so the pager, adapter and component fragments exist before
        // onCreate calls loadFromServer.
        initDetailComponent();
    }

    /**
     * 初始点击事件
     */
    @CallSuper
    public void initClickListener() {
        // Retry reloads without auto-play through reloadData, which also discards the cached tab
        // models.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                resetLoadFromServer(false);
            }
        });
    }

    /**
     * Project type used to build the lookup key in getLastReadFragmentId.
     */
    public abstract int getProjectType();

    // 读取已登录用户上次阅读的章节
    private void getLastReadFragmentId() {
        // Reads history only for a logged-in user. The audio record is tried first, then the video
        // record, and the first non-null fragment id becomes the shown unit via setFragmentId.
        // Long.parseLong throws NumberFormatException when getUnitId is not a decimal number.
        if (UserService.getInstance().isLoggedIn()) {
            String uid = String.valueOf(UserService.getInstance().getUserBean().getUid());
            ProjectResourceIdModel model = new ProjectResourceIdModel.Builder().setProjectType(getProjectType())
                    .setFragmentId(Long.parseLong(getUnitId())).create();
            ReadTypeTB readTypeTB = ReadTypeDaoHelper.getInstance().getAudioTypeTB(model, uid);
            if (readTypeTB == null) {
                readTypeTB = ReadTypeDaoHelper.getInstance().getVideoTypeTB(model, uid);
            }
            if (readTypeTB != null && readTypeTB.getFragmentId() != null) {
                setFragmentId(String.valueOf(readTypeTB.getFragmentId()));
            }
        }
    }

    @CallSuper
    public void initData(DetailMultiIntentModel intentModel) {
        // Reads mIntentModel, not the intentModel argument; onCreate passes that same object, so
        // they agree there. Read-type mode restores the last-read fragment before the to-do target
        // is mapped.
        if (mIntentModel.getReadType()) {
            getLastReadFragmentId();
        }
        // An unknown or null target leaves mTargetCode unchanged, which is 0 on a new instance.
        if (null != mIntentModel.getToDoTarget()) {
            switch (mIntentModel.getToDoTarget()) {
                case "GO_TO_SHARE":
                    mTargetCode = 1002;
                    break;
                case "GO_TO_COMMENT_LIST":
                    mTargetCode = 1001;
                    break;
                case "GO_TO_BUY_FEIFAN":
                    mTargetCode = 1006;
                    break;
                default:

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters. Views are bound before anything touches them, and the intent model is set
        // before initData. Callbacks are registered before loadFromServer, so the page views
        // created after the first response are counted.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        unbinder = ButterKnife.bind(this);
        // Sent before this instance registers its own receiver, so only other instances hear it.
        LocalBroadcastManager.getInstance(getActivityContext()).sendBroadcast(new Intent(ACTION_FINISH_ACTIVITY));
        // A missing extra yields null and falls back to an empty model, so later calls never see
        // null.
        mIntentModel = (DetailMultiIntentModel) getIntent().getSerializableExtra("DETAIL_MULTI_INTENT_MODEL");
        if (mIntentModel == null) {
            mIntentModel = new DetailMultiIntentModel();
        }
        initData(mIntentModel);
        initView();
        initClickListener();
        initPresenter();
        registerReceivers();
        registerCallbacks();
        loadFromServer();
    }

    /**
     * Unit id of the content shown. It is compared with tab unit ids to pick the current page and
     * serves as the cache key; this class changes it only through setFragmentId.
     */
    public abstract String getUnitId();

    /**
     * @return Fragment实例
     */
    public abstract DetailBaseFragment newDetailFragmentInstance();

    /**
     * @return Title组件
     */
    public abstract Fragment newTitleFragmentInstance();

    /**
     * @return Interact组件
     */
    public abstract Fragment newInteractFragmentInstance();

    /**
     * @return 加载Tab数据
     */
    public abstract List<DetailTabModel> getTabList();


    /**
     * Handles a successful load. The model is cached and its play rate updated, stored in the
     * per-unit map on first sight, and the content views shown. Then either the first-load rebuild
     * runs or only the current page is rebound.
     */
    @CallSuper
    public void onResponseDetail(DM detailModel) {
        LogUtil.e(TAG + ":::onResponseDetailSuccess : ", "");
        this.mDetailModel = detailModel;
        bindDetailModel();
        // 刷新缓存
        DetailCacheHelper.addDetailCache(detailModel);

        // 播放进度更新
        PlayPercentUtils.initAndUpdatePlayRateTB(detailModel);

        // Only the first model per unit is stored. A later response for the same unit updates
        // mDetailModel but not the map, so a tab revisit binds the first one.
        if (!mDetailModelMaps.containsKey(getUnitId())) {
            mDetailModelMaps.put(getUnitId(), detailModel);
        }

        showContentView();

        if (!mViewPageSelected) {
            // Each fixed component that exists gets the new model. The cast requires both
            // components to implement IUpdateComponentFragment.
            for (Integer mComponentType : mComponentTypes) {
                Fragment component = getComponent(mComponentType);
                if (component != null) {
                    ((IUpdateComponentFragment) component).updateFragment(detailModel, mIntentModel, mTargetCode);
                }
            }

            // Builds one fresh page per tab in tab order, so page index i always serves mTabModels
            // index i.
            mVpFragmentList.clear();
            mTabModels = getTabList();
            LogUtil.e(TAG + ":::onResponseDetailSuccess : ", "mTabModels : " + mTabModels.size());
            for (int i = 0; i < mTabModels.size(); i++) {
                DetailBaseFragment detailBaseFragment = newDetailFragmentInstance();
                mVpFragmentList.add(detailBaseFragment);
            }
            // The adapter returns POSITION_NONE for every item, so this recreates all pages. Their
            // new views then trigger binding in the lifecycle callbacks.
            mFragmentStateAdapter.notifyDataSetChanged();

            // Jumps without animation to the tab of the current unit. For example, with tabs for
            // units A, B and C and getUnitId B, index 1 is selected; with no match the pager stays
            // put. When the index changes, onFragmentPageSelected returns at its same-unit check.
            if (mTabModels.size() > 0) {
                for (int i = 0; i < mTabModels.size(); i++) {
                    if (mTabModels.get(i).getUnitId().equals(getUnitId())) {
                        LogUtil.e(TAG + ":::onResponseDetailSuccess : ", "setCurrentItem : " + i);
                        mViewPager.setCurrentItem(i, false);
                        break;
                    }
                }
            }

            // The read-type table is set up only for a logged-in user, and only on the first-load
            // path.
            if (UserService.getInstance().isLoggedIn()) {
                initReadTypeToDB();
            }
        } else {
            // After a tab switch only the page at the current index is rebound, with that tab's
            // type from mTabModels.
            int currentItem = mViewPager.getCurrentItem();
            mVpFragmentList.get(currentItem).bindData(detailModel, mTabModels.get(currentItem).getType(), mIntentModel, mTargetCode);
        }
    }

    /**
     * 初始化ReadType表
     */
    public abstract void initReadTypeToDB();

    /**
     * Finds a fixed component by the tag it was added under. Returns null before the add
     * transaction has run.
     */
    public Fragment getComponent(int componentType) {
        return getSupportFragmentManager().findFragmentByTag(String.valueOf(componentType));
    }

    public abstract void initPresenter();

    /**
     * API请求成功，显示页面内容
     */
    public void showContentView() {
        // Shows the title, interact and pager and hides both placeholders. Also used to leave
        // full-screen mode.
        mFcTitle.setVisibility(View.VISIBLE);
        mFcInteract.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mLoadFailedView.setVisibility(View.GONE);
    }

    /**
     * API空数据
     */
    private void showEmptyView() {
        // Keeps the title visible, unlike the error state, which hides everything but the retry
        // view.
        mFcTitle.setVisibility(View.VISIBLE);
        mFcInteract.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mLoadFailedView.setVisibility(View.GONE);
    }

    /**
     * API请求报错
     */
    private void showNetErrorView() {
        mFcTitle.setVisibility(View.GONE);
        mFcInteract.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mLoadFailedView.setVisibility(View.VISIBLE);
    }

    @CallSuper
    public void onEmptyDetail(Throwable throwable) {
        // Without auto-play, an empty result just shows the empty state. With auto-play, the
        // playlist neighbour in the direction given by the source is requested instead, and the
        // current item is removed from the playlist either way.
        ShowToast.Short(this, throwable.getMessage());
        // 自动播放时改为播放列表中的下一首或上一首
        if (!mIntentModel.isAutoPlay()) {
            showEmptyView();
            return;
        }
        // Only a source equal to this literal moves backwards. Any other source, including null,
        // moves to the next item.
        boolean isNext = !"上一首".equals(mIntentModel.getSource());
        ProjectResourceIdModel model = getCurrentPrIdModel();
        ProjectResourceIdModel nextPrIdModel = isNext ? PlayListsManager.getNextPrIdModelBySort(model) : PlayListsManager.getPrePrIdModelBySort(model);
        // With no neighbour in that direction, playback stops at the empty state.
        if (nextPrIdModel == null) {
            showEmptyView();
        } else {
            AudioService.startAudioRequireDetail(nextPrIdModel, isNext);
        }
        PlayListsManager.removeInvalidMedia(model.getUniqueId());
    }

    public abstract ProjectResourceIdModel getCurrentPrIdModel();

    @CallSuper
    public void onErrorDetail(Throwable throwable) {
        // Shows the message, switches to the retry view and passes the throwable with a fallback
        // image to the failed view.
        ShowToast.Short(this, throwable.getMessage());
        showNetErrorView();
        mLoadFailedView.maybeSetNoData(throwable, R.mipmap.icon_empty_book);
    }

    @Override
    public boolean needRegisterNetworkChangeObserver() {
        return false;
    }

    /**
     * 页面绑定最新数据
     */

    public abstract void bindDetailModel();

    @Override
    public abstract void loadFromServer();

    @CallSuper
    public void onFragmentPageSelected(int pos) {
        // Returns early when there are no tabs, or when the selected page shows the unit already
        // on screen. The second check also covers the setCurrentItem call in onResponseDetail.
        if (mTabModels.isEmpty()) return;
        String selectUnitId = mTabModels.get(pos).getUnitId();
        // 处理用户多次点击同一个 tab
        if (selectUnitId.equals(getUnitId())) {
            return;
        }
        // isAudioFragment reads the pager's current item, which is already the new position, so
        // video is paused when the page being entered has type 2.
        if (isAudioFragment()) {
            pauseVideo();
        }

        // From now on, responses rebind only the current page. A cached model is bound at once;
        // otherwise the new unit id is set before loadFromServer runs.
        mViewPageSelected = true;
        if (mDetailModelMaps.containsKey(selectUnitId)) {
            setFragmentId(selectUnitId);
            mDetailModel = mDetailModelMaps.get(selectUnitId);
            bindDetailModel();
        } else {
            setFragmentId(selectUnitId);
            loadFromServer();
        }
        // Every other page resets its layout, so only the selected page keeps its state.
        for (int i = 0; i < mVpFragmentList.size(); i++) {
            if (i != pos) {
                mVpFragmentList.get(i).resetLayout();
            }
        }
        // Moves the user-visible hint from the previously selected page to the new one. On the
        // first switch mLastVisibleFragmentPosition is -1, so no hint changes, but the position is
        // still recorded.
        if (this.mVpFragmentList != null && !(this.mVpFragmentList.isEmpty()) && pos >= 0 && pos < this.mVpFragmentList.size()) {
            if (this.mLastVisibleFragmentPosition >= 0 && this.mLastVisibleFragmentPosition < this.mVpFragmentList.size()) {
                DetailBaseFragment fragmentLasted = this.mVpFragmentList.get(this.mLastVisibleFragmentPosition);
                DetailBaseFragment fragmentSelected = this.mVpFragmentList.get(pos);
                fragmentLasted.setUserVisibleHint(false);
                fragmentSelected.setUserVisibleHint(true);
            }
        }
        this.mLastVisibleFragmentPosition = pos;
    }

    /**
     * Changes the unit the screen shows. Called with the saved read position and with the selected
     * tab's unit id.
     */
    public abstract void setFragmentId(String selectUnitId);

    @Override
    public void showLastOneWhenOnForeground(ContentShareModel mShareModel) {
        // Hands the share model to the current page; does nothing while no pages exist.
        if (mVpFragmentList.size() == 0 || mViewPager == null) {
            return;
        }
        mVpFragmentList.get(mViewPager.getCurrentItem()).showLastOneWhenOnForeground(mShareModel);
    }

    @Override
    public void updateTargetCode(int targetCode) {
        mTargetCode = targetCode;
    }

    /**
     * 重新加载数据
     */
    @Override
    @CallSuper
    public void resetLoadFromServer(boolean mNeedAutoPlay) {
        // Starts over with a fresh intent model, keeping only auto-play and full-screen state.
        // isFullScreen is read before reloadData clears the pages; afterwards it would return
        // false.
        mLoadingDialogType = 0;
        mIntentModel = new DetailMultiIntentModel();
        mIntentModel.setAutoPlay(mNeedAutoPlay);
        mIntentModel.setFullScreen(isFullScreen());
        reloadData();
    }

    //进入该页面后切换就重置此字段
    public int mLoadingDialogType = 1;

    @Override
    @CallSuper
    public void resetLoadFromServer(boolean mNeedAutoPlay, String source) {
        // Same as the one-argument reset, but also records the source, which onEmptyDetail reads
        // to choose the playlist direction.
        mLoadingDialogType = 0;
        mIntentModel = new DetailMultiIntentModel();
        mIntentModel.setAutoPlay(mNeedAutoPlay);
        mIntentModel.setFullScreen(isFullScreen());
        mIntentModel.setSource(source);
        reloadData();
    }

    /**
     * 从play列表跳转到当前的id一样但是路线不同则需要更新content
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateContentEvent(UpdateContentActivityEvent event) {
        // Acts only on the update-content target, and only while this screen is the top activity
        // for getName. It then builds a detail intent from the resource's ids and starts it
        // through startActivityFromPlayList. An unlisted project type throws
        // IllegalStateException.
        String target = event.getTarget();
        ProjectResourceIdModel resource = event.getProjectResourceIdModel();
        if (target == "TARGET_UPDATE_CONTENT" && AppProviderManager.getAppMethondProvider().isTopActivity(DetailBaseActivity.this, getName())) {  //同类型的产品处理是否处于最上层
            ContentDetailMultiIntent.Builder builder = new ContentDetailMultiIntent.Builder(getActivityContext());
            builder.putSource(event.getSource());
            switch (resource.projectType) {
                case ProjectResourceHelper.ProjectTypeValue.FIND:
                    builder.putFindParam(resource.resourceId);
                    break;
                case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                    builder.putBookParam(resource.fragmentId);
                    break;
                case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                    builder.putFeifanParam(resource.fragmentId);
                    break;
                case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                    builder.putProgramParam(resource.albumId, resource.programId, resource.fragmentId);
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + resource.projectType);
            }
            ContentDetailMultiIntent intent = builder.createIntent();
            startActivityFromPlayList(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIntentFromBack != null) {
            // Retries the deferred start. If the detail screen is still not in the foreground, the
            // intent stays stored for the next resume.
            LogUtil.e(TAG, "mIntentFromBack: " + mIntentFromBack.getExtras().toString());
            startActivityFromPlayList(mIntentFromBack);
        }
    }

    @Override
    public void onHideFloatView() {
        FloatManager.getInstance().getView(getActivityContext()).hideFloatView(false);
    }

    @Override
    public void onShowFloatView() {
        // The float view stays hidden while media plays, judged by the current page's video play
        // state.
        if (DetailHelper.isMediaPlay(getVideoPlayState())) {
            return;
        }
        FloatManager.getInstance().getView(getActivityContext()).showFloatView();
    }

    @Override
    public void onDestroy() {
        // Unregisters the fragment callbacks and receiver registered in onCreate, stops browsing
        // and clears the listeners on the LelinkHelper singleton.
        super.onDestroy();
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks);
        LelinkHelper.getInstance().stopBrowse();
        LelinkHelper.getInstance().setUIUpdateListener(null);
        LelinkHelper.getInstance().setActivityConenctListener(null);
        LocalBroadcastManager.getInstance(getActivityContext()).unregisterReceiver(mDetailReceiver);
    }

    public void scrollToTop() {
        // 只考虑 ViewPager 中的情况
        if (mViewPager == null) {
            return;
        }
        // Scrolls the current page to the top. It has no size check, so it needs a page at the
        // current index.
        int currentItem = mViewPager.getCurrentItem();
        DetailBaseFragment baseFrg = mVpFragmentList.get(currentItem);
        baseFrg.scrollTo(0, 0);
    }

    @Override
    public void setComponentVisibleWithFullScreen(boolean isFullScreen) {
        // Leaving full screen restores all content views through showContentView, which also hides
        // the empty and error views.
        if (isFullScreen) {
            mFcTitle.setVisibility(View.GONE);
            mFcInteract.setVisibility(View.GONE);
        } else {
            showContentView();
        }
    }

    // 获取音频资源session
    public int getAudioSessionId() {
        // Prefers the audio service session, where 0 means none. Otherwise the current page's
        // video session is used, but only if its tab type is 3; else the result is 0.
        int sessionId = AudioService.getAudioSessionId();
        if (sessionId != 0) {
            return sessionId;
        }

        boolean isVideoFragment = isVideoFragment();
        if (!isVideoFragment) {
            return 0;
        }

        return getVideoSessionId();
    }

    @Override
    public void onWebViewScrollChanged(ExtendedWebView webView, int x, int y) {
        if (mIvRoutineActivityFloat == null) {
            return;
        }
        // mFloatIsHide stops the slide-out from restarting on every scroll event. The float moves
        // 50 dp right over 200 ms.
        if (mIvRoutineActivityFloat.getVisibility() == View.VISIBLE && !mFloatIsHide) {
            mFloatIsHide = true;
            AnimationUtils.translationX(mIvRoutineActivityFloat, 0, DensityUtil.dpToPx(getActivityContext(), 50), 200, 0).start();
        }
    }

    @Override
    public void onWebViewScrollStop() {
        if (mIvRoutineActivityFloat == null) {
            return;
        }
        // Plays the reverse slide, 50 dp back to 0, only if a scroll had moved the float out.
        if (mIvRoutineActivityFloat.getVisibility() == View.VISIBLE && mFloatIsHide) {
            mFloatIsHide = false;
            AnimationUtils.translationX(mIvRoutineActivityFloat, DensityUtil.dpToPx(getActivityContext(), 50), 0, 200, 0).start();
        }
    }

    public boolean isVideoFragment() {
        // True when pages exist and the current tab's type is 3. The tab list is indexed by pager
        // position, so it must be at least as long as the page list.
        return mVpFragmentList.size() != 0 && mViewPager != null && mTabModels.get(mViewPager.getCurrentItem()).getType() == 3;
    }

    @Override
    public void pauseVideo() {
        if (mVpFragmentList.size() == 0) {
            return;
        }
        // Pauses by the video tab's position from DetailHelper rather than the current item, so
        // the video page is paused even while another page is shown. -1 means there is no video
        // tab.
        int currentItem = DetailHelper.getVideoPosition(mTabModels);
        if (currentItem != -1) {
            mVpFragmentList.get(currentItem).pauseVideo();
        }
    }

    @Override
    public void resumeVideo() {
        boolean isVideoFragment = isVideoFragment();
        if (!isVideoFragment) {
            return;
        }
        // Resumes only if the user did not pause the video.
        boolean originPause = getVideoPauseByUser();
        if (!originPause) {
            resumeVideoPlayer();
        }
    }

    @Override
    public void resumeVideoPlayer() {
        // Like the other player methods below, it does nothing (or returns 0 or false) when no
        // pages exist or the pager is null. Otherwise it goes to the current page.
        if (mVpFragmentList.size() == 0) {
            return;
        }
        if (mViewPager != null) {
            mVpFragmentList.get(mViewPager.getCurrentItem()).resumeVideoPlayer();
        }
    }

    @Override
    public void playAudio() {
        if (mVpFragmentList.size() == 0) {
            return;
        }
        if (mViewPager != null) {
            mVpFragmentList.get(mViewPager.getCurrentItem()).playAudio();
        }
    }

    @Override
    public void playVideo() {
        if (mVpFragmentList.size() == 0) {
            return;
        }
        if (mViewPager != null) {
            mVpFragmentList.get(mViewPager.getCurrentItem()).playVideo();
        }
    }

    @Override
    public int getAudioPlayState() {
        if (mVpFragmentList.size() == 0) {
            return 0;
        }
        if (mViewPager != null) {
            return mVpFragmentList.get(mViewPager.getCurrentItem()).getAudioPlayState();
        }
        return 0;
    }

    @Override
    public boolean getAudioPauseByUser() {
        if (mVpFragmentList.size() == 0) {
            return false;
        }
        if (mViewPager != null) {
            return mVpFragmentList.get(mViewPager.getCurrentItem()).getAudioPauseByUser();
        }
        return false;
    }

    @Override
    public int getVideoPlayState() {
        if (mVpFragmentList.size() == 0) {
            return 0;
        }
        if (mViewPager != null) {
            return mVpFragmentList.get(mViewPager.getCurrentItem()).getVideoPlayState();
        }
        return 0;
    }

    @Override
    public int getVideoSessionId() {
        if (mVpFragmentList.size() == 0) {
            return 0;
        }
        if (mViewPager != null) {
            return mVpFragmentList.get(mViewPager.getCurrentItem()).getVideoSessionId();
        }
        return 0;
    }

    @Override
    public int onSetFloatViewBottomMargin() {
        // Fixed 60 dp offset, converted to pixels for the screen density.
        return DensityUtil.dpToPx(getActivityContext(), 60);
    }

    @Override
    public boolean getVideoPauseByUser() {
        if (mVpFragmentList.size() == 0) {
            return false;
        }
        if (mViewPager != null) {
            return mVpFragmentList.get(mViewPager.getCurrentItem()).getVideoPauseByUser();
        }
        return false;
    }

    @Override
    public boolean isFullScreen() {
        if (mVpFragmentList.size() == 0) {
            return false;
        }
        if (mViewPager != null) {
            return mVpFragmentList.get(mViewPager.getCurrentItem()).isFullScreen();
        }
        return false;
    }

    @Override
    public void toggleFullScreen(boolean fullScreen) {
        if (mVpFragmentList.size() == 0) {
            return;
        }
        if (mViewPager != null) {
            mVpFragmentList.get(mViewPager.getCurrentItem()).toggleFullScreen(fullScreen);
        }
    }

    @Override
    public void showComponent(int type, boolean isShow) {
        // Only the show case acts. The type argument and a false isShow are ignored.
        if (isShow) {
            showContentView();
        }
    }

    @Override
    public CustomDetailViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public String getMainBusinessTitle() {
        return mIntentModel.getMainBusinessTitle();
    }

    @Subscribe
    public void onLoginEvent(LoginEvent mLoginEvent) {
        LogUtil.e(TAG + ":::onLoginEvent : ", "登陆完成");
        // A login reloads the whole screen without auto-play. Because the user is now logged in,
        // onResponseDetail also sets up the read-type table.
        resetLoadFromServer(false);
    }

    public void setViewPagerScrollEnable(boolean canScroll) {
        if (mViewPager == null) {
            return;
        }
        mViewPager.setScrollEnable(canScroll);
    }

    public boolean isAudioFragment() {
        // True when pages exist and the current tab's type is 2. Its indexing rule is the same as
        // isVideoFragment.
        return mVpFragmentList.size() != 0 && mViewPager != null && mTabModels.get(mViewPager.getCurrentItem()).getType() == 2;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The current page sees every touch event first, but its result is ignored; the activity's
        // normal dispatch decides the return value.
        if (mVpFragmentList.size() == 0 || mViewPager == null) {
            return super.dispatchTouchEvent(ev);
        }

        DetailBaseFragment currentFragment = mVpFragmentList.get(mViewPager.getCurrentItem());
        currentFragment.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen; the screen finishes only when it is not full screen.
        if (isFullScreen()) {
            toggleFullScreen(false);
        } else {
            finish();
        }
    }

    /**
     * Stays -1 until the first page switch. Used to clear the previous page's visible hint.
     */
    private int mLastVisibleFragmentPosition = -1;

    /**
     * Holds the activity's page list object itself, so changes to that list show up after
     * notifyDataSetChanged.
     */
    public class DetailFragmentStateAdapter extends FragmentStatePagerAdapter {

        private List<DetailBaseFragment> fragments;

        public DetailFragmentStateAdapter(@NonNull FragmentManager fm, List<DetailBaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gets one fixed title and every other position the other, regardless of
            // the tab data.
            return position == 0 ? "音频" : "视频";
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // which the wholesale rebuild in onResponseDetail relies on.
            return POSITION_NONE;
        }
    }

    /**
     * True while a web view scroll has slid the routine-activity float out.
     */
    private boolean mFloatIsHide = false;

    private void jumpToRoutineActivity(RoutineActivityConfigModel routineActivityConfigModel, View view) {
        // The tracking hook runs before the jump. It is empty in this class, and subclasses may
        // override it.
        trackClickRoutineActivityFloat();
        JumpManager.getInstance().jump(getActivityContext(), routineActivityConfigModel.getJumpUrl());
    }

    public void trackClickRoutineActivityFloat() {

    }

    public void showRoutineActivityFloatView() {
        // Hidden first, so the float shows only when the server config supplies a model. A click
        // then opens that model's jump URL.
        mIvRoutineActivityFloat.setVisibility(View.GONE);
        RoutineActivityConfigModel configModel = ServerSideConfigManager.getInstance().getFDDetailFloatConfig();
        if (configModel != null) {
            mIvRoutineActivityFloat.setVisibility(View.VISIBLE);
            FdImageLoader.with(this).loadModel(configModel.getImage()).into(mIvRoutineActivityFloat);
            mIvRoutineActivityFloat.setOnClickListener(v -> {
                jumpToRoutineActivity(configModel, v);
            });
        }
    }

    @Override
    public void onSetTip(String tip) {
        // In full screen the tip is a toast. Otherwise it slides up from below over 400 ms, and
        // 1500 ms after the start the hide runs; tips that arrive before then are dropped.
        if (isFullScreen()) {
            ShowToast.Short(this, tip);
        } else {
            if (isAnimiationEnd) {
                isAnimiationEnd = false;
                if (mTvTip != null) {
                    mTvTip.setText(tip);
                }
                if (mRlTip != null) {
                    mRlTip.setVisibility(View.VISIBLE);
                    TranslateAnimation showTranslate = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                            0, Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                    showTranslate.setDuration(400);
                    mRlTip.startAnimation(showTranslate);
                    mRlTip.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TranslateAnimation hideTranslate = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                                    0, Animation.RELATIVE_TO_SELF, 0,
                                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
                            hideTranslate.setDuration(400);
                            if (mRlTip != null) {
                                mRlTip.setVisibility(View.GONE);
                                mRlTip.startAnimation(hideTranslate);
                                isAnimiationEnd = true;
                            }
                        }
                    }, 1500);
                }
            }
        }
    }
}
