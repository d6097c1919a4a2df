/*
 * Abstract detail screen that hosts a title fragment and an interaction fragment in two fixed
 * containers, plus a ViewPager with one DetailBaseFragment page per tab. onCreate runs the
 * subclass hooks in a fixed order and ends with loadFromServer. The result handlers then switch
 * between the content, empty and load-failed views. The first successful load builds the tab list
 * and the page fragments, and the lifecycle callback binds data once every page view exists. Later
 * page swipes reuse detail models cached by fragment id, or load a new one and bind it to the
 * current page only. Most playback and full-screen queries are forwarded to the current page and
 * return neutral defaults while there are no pages.
 */
package io.zaltevia.valmeto.module.base.detail;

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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.bean.ReadTypeTB;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ContentShareModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.lib.basic.dao.ReadTypeDaoHelper;
import io.zaltevia.lib.basic.event.LoginEvent;
import io.zaltevia.valmeto.module.base.IUpdateComponentFragment;
import io.zaltevia.valmeto.module.base.detail.helper.DetailCacheHelper;
import io.zaltevia.valmeto.module.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.valmeto.module.base.detail.model.DetailTabModel;
import io.zaltevia.lib.basic.widget.CustomDetailViewPager;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.service.FloatManager;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.valmeto.ubt.PlayPercentUtils;
import io.zaltevia.lib.basic.lebo.LelinkHelper;
import io.zaltevia.valmeto.view.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public abstract class DetailBaseActivity extends DetailImplActivity {
    private static final String                                     TAG                     = "Detail::: Activity--" + DetailBaseActivity.class.getSimpleName();

    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;
    @InjectView(R.id.empty_view)
    EmptyView      mEmptyView;

    @InjectView(R.id.rlTip)
    RelativeLayout         mRlTip;
    @InjectView(R.id.tvTip)
    AppCompatTextView      mTvTip;

    @InjectView(R.id.fc_title)
    FragmentContainerView mFcTitle;
    @InjectView(R.id.fc_interact)
    FragmentContainerView mFcInteract;
    @InjectView(R.id.view_pager)
    protected    CustomDetailViewPager                                     mViewPager;
    private      DetailFragmentStateAdapter                                mFragmentStateAdapter;
    /**
     * Every onCreate broadcasts this action locally. Only an instance whose mNeedFinish is set
     * reacts by finishing, so the newest detail screen replaces the one that launched it.
     */
    public static final String                                             ACTION_FINISH_ACTIVITY  = "ACTION_FINISH_ACTIVITY";
    protected    int                                                       mTargetCode;
    /**
     * Index-aligned with mTabModels, one page fragment per tab. The adapter holds this same list
     * object, so clear() and add() here change what it shows after notifyDataSetChanged.
     */
    protected    List<DetailBaseFragment>                                  mVpFragmentList         = new ArrayList<>();
    protected    ArrayList<Integer>                                        mComponentTypes         = new ArrayList<>();
    protected    List<DetailTabModel>                                      mTabModels              = new ArrayList<>();
    /**
     * Detail models keyed by tab fragment id. onFragmentPageSelected uses them to rebind a tab
     * without a reload. reloadData clears them.
     */
    protected    HashMap<String, Object>                                   mDetailModelMaps        = new HashMap<>();
    /**
     * Stays false until the user selects another tab. It decides whether onResponseDetailSuccess
     * rebuilds all tabs or only binds the current page.
     */
    protected    boolean                                                   mViewPageSelected       = false;
    /**
     * Holds an intent that arrived while the app was in the background, so onResume can start it
     * later.
     */
    protected    ContentDetailMultiIntent                                  mIntentFromBack;
    protected    DetailMultiIntentModel                                    mIntentModel            = new DetailMultiIntentModel();
    private      boolean                                                   mNeedFinish;
    /**
     * Stays false while a tip animation runs, so onSetTip drops overlapping calls.
     */
    private      boolean                                                   isAnimiationEnd         = true;

    public Fragment getComponent(int componentType) {
        // The tag is the component type as a string, matching the "0" and "11" tags used in
        // initDetailComponent.
        return getSupportFragmentManager().findFragmentByTag(String.valueOf(componentType));
    }

    public class DetailFragmentStateAdapter extends FragmentStatePagerAdapter {
        private List<DetailBaseFragment> fragments;

        public DetailFragmentStateAdapter(@NonNull FragmentManager fm, List<DetailBaseFragment> mvpFragmentList) {
            super(fm);
            // Stores the caller's list reference rather than a copy.
            this.fragments = mvpFragmentList;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 always gets the audio title and every other position the video title,
            // whatever the tab types are.
            return position==0?"音频":"视频";
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every existing page as removed on
            // notifyDataSetChanged, so pages are rebuilt from the new list.
            return POSITION_NONE;
        }
    }

    public void scrollToTop() {
        // Has no empty-list guard, so it needs at least one page.
        mVpFragmentList.get(mViewPager.getCurrentItem()).scrollTo(0, 0);
    }

    @Override
    public boolean isFullScreen() {
        // Like the forwarding methods below, it returns a neutral default before any pages are
        // built, then asks the fragment at the current pager index.
        if (mVpFragmentList.size() == 0) {
            return false;
        }
        return mVpFragmentList.get(mViewPager.getCurrentItem()).isFullScreen();
    }

    protected boolean isAudioFragment() {
        // Checks mVpFragmentList but reads mTabModels. This relies on onResponseDetailSuccess
        // keeping both lists the same length.
        if (mVpFragmentList.size() == 0) {
            return false;
        }
        // 2：音频
        return mTabModels.get(mViewPager.getCurrentItem()).getType()==2;
    }

    protected boolean isVideoFragment() {
        if (mVpFragmentList.size() == 0) {
            return false;
        }
        // 3：视频
        return mTabModels.get(mViewPager.getCurrentItem()).getType()==3;
    }

    @Override
    public int getAudioPlayState() {
        if (mVpFragmentList.size() == 0) {
            return 0;
        }
        return mVpFragmentList.get(mViewPager.getCurrentItem()).getAudioPlayState();
    }

    @Override
    public int getVideoPlayState() {
        if (mVpFragmentList.size() == 0) {
            return 0;
        }
        return mVpFragmentList.get(mViewPager.getCurrentItem()).getVideoPlayState();
    }

    @Override
    public boolean getVideoPauseByUser() {
        if (mVpFragmentList.size() == 0) {
            return false;
        }
        return mVpFragmentList.get(mViewPager.getCurrentItem()).getVideoPauseByUser();
    }

    @Override
    public boolean getAudioPauseByUser() {
        if (mVpFragmentList.size() == 0) {
            return false;
        }
        return mVpFragmentList.get(mViewPager.getCurrentItem()).getAudioPauseByUser();
    }

    @Override
    public int getVideoSessionId() {
        if (mVpFragmentList.size() == 0) {
            return 0;
        }
        return mVpFragmentList.get(mViewPager.getCurrentItem()).getVideoSessionId();
    }

    @Override
    public void playAudio() {
        if (mVpFragmentList.size() == 0) {
            return;
        }
        mVpFragmentList.get(mViewPager.getCurrentItem()).playAudio();
    }

    @Override
    public void showLastOneWhenOnForeground(ContentShareModel shareModel) {
        if (mVpFragmentList.size() == 0) {
            return;
        }
        mVpFragmentList.get(mViewPager.getCurrentItem()).showLastOneWhenOnForeground(shareModel);
    }

    @Override
    public void setSwitchButton() {
        if (mVpFragmentList.size() == 0) {
            return;
        }
        // Targets the audio tab's page wherever it is, not the current page. An index of -1 means
        // there is no audio tab.
        int audioPosition = DetailHelper.getAudioPosition(mTabModels);
        if (audioPosition != -1) {
            mVpFragmentList.get(audioPosition).setSwitchButton();
        }
    }

    @Override
    public void resumeVideo() {
        // Resumes only on a video page that the user did not pause.
        if (isVideoFragment() && !getVideoPauseByUser()) {
            resumeVideoPlayer();
        }
    }

    @Override
    public void resumeVideoPlayer() {
        if (mVpFragmentList.size() == 0) {
            return;
        }
        mVpFragmentList.get(mViewPager.getCurrentItem()).resumeVideoPlayer();
    }

    @Override
    public void playVideo() {
        if (mVpFragmentList.size() == 0) {
            return;
        }
        mVpFragmentList.get(mViewPager.getCurrentItem()).playVideo();
    }

    @Override
    public void pauseVideo() {
        if (mVpFragmentList.size() == 0) {
            return;
        }
        // Pauses the video tab's page even while another tab is current, which
        // onFragmentPageSelected relies on when switching to audio.
        int videoPosition = DetailHelper.getVideoPosition(mTabModels);
        if (videoPosition != -1) {
            mVpFragmentList.get(videoPosition).pauseVideo();
        }
    }

    @Override
    public boolean needRegisterNetworkChangeObserver() {
        return false;
    }

    public int getAudioSessionId() {
        // Prefers a non-zero session from the audio service. Otherwise it uses the video player's
        // session, but only on a video page, and returns 0 in all other cases.
        int sessionId = AudioService.getAudioSessionId();
        if (sessionId != 0) {
            return sessionId;
        }
        if (!isVideoFragment()) {
            return 0;
        }
        return getVideoSessionId();
    }

    @Override
    public void setComponentVisibleWithFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            mFcTitle.setVisibility(View.GONE);
            mFcInteract.setVisibility(View.GONE);
        } else {
            // Leaving full screen restores the whole content state, which also hides the empty and
            // failed views.
            showContentView();
        }
    }

    @Override
    public void updateTargetCode(int mTargetCode) {
        this.mTargetCode = mTargetCode;
    }

    @Override
    public CustomDetailViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public void showComponent(int componentType, boolean visible) {
        // Hiding is a no-op, and componentType is ignored.
        if (visible) {
            showContentView();
        }
    }

    @Override
    public String getMainBusinessTitle() {
        return mIntentModel.getMainBusinessTitle();
    }

    @Override
    public void jumpToRecommend(String recommendDetailButtonText, int targetCode) {
        int currentItem = mViewPager.getCurrentItem();
        // The current index can run past the list after it is cleared, so the index is checked
        // instead of only the size.
        if (currentItem < mVpFragmentList.size()) {
            mVpFragmentList.get(currentItem).jumpToRecommend(recommendDetailButtonText, targetCode);
        }
    }

    @Override
    public void toggleFullScreen(boolean isFullScreen) {
        if (mVpFragmentList.size() == 0) {
            return;
        }
        mVpFragmentList.get(mViewPager.getCurrentItem()).toggleFullScreen(isFullScreen);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inject, because inject finds views in it.
        setContentView(R.layout.activity_detail);
        ButterKnife.inject(this);
        // Sent before registerReceivers, so this instance never receives its own finish request.
        LocalBroadcastManager.getInstance(getActivityContext()).sendBroadcast(new Intent(ACTION_FINISH_ACTIVITY));
        // Replaces the default model created at field initialisation. initData reads this field,
        // not its parameter.
        mIntentModel = (DetailMultiIntentModel) getIntent().getSerializableExtra("DETAIL_MULTI_INTENT_MODEL");
        initData(mIntentModel);
        initView();
        initClickListener();
        initPresenter();
        initAudioList();
        registerReceivers();
        registerCallbacks();
        // Runs last, so the pager, components, receiver and lifecycle callbacks are all in place
        // when results arrive.
        loadFromServer();
    }

    /**
     * For a logged-in user, looks up the stored audio read record for this project and fragment,
     * then the video record if there is no audio one. If a stored fragment id is found, it becomes
     * the current one. getFragmentId() must hold a numeric string, or Long.parseLong throws.
     */
    private void getLastReadFragmentId() {
        if (UserService.getInstance().isLoggedIn()) {
            String uid = String.valueOf(UserService.getInstance().getUserBean().getUid());
            ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                    .setProjectType(getProjectType())
                    .setFragmentId(Long.parseLong(getFragmentId()))
                    .create();
            ReadTypeTB audioTypeTB = ReadTypeDaoHelper.getInstance().getAudioTypeTB(projectResourceIdModel, uid);
            if (audioTypeTB == null) {
                audioTypeTB = ReadTypeDaoHelper.getInstance().getVideoTypeTB(projectResourceIdModel, uid);
            }
            if (audioTypeTB != null) {
                if (audioTypeTB.getFragmentId() != null) {
                    setFragmentId(String.valueOf(audioTypeTB.getFragmentId()));
                }
            }
        }
    }

    @CallSuper
    protected void initData(DetailMultiIntentModel intentModel) {
        if (mIntentModel.getReadType()) {
            getLastReadFragmentId();
        }
        // Maps the target string to a code, for example "GO_TO_SHARE" becomes 1002. Unknown
        // strings leave mTargetCode unchanged. The null check is needed because switching on a
        // null String throws.
        String toDoTarget = mIntentModel.getToDoTarget();
        if (toDoTarget != null) {
            switch (toDoTarget) {
                case "GO_TO_COMMENT_LIST": {
                    mTargetCode = 1001;
                    break;
                }
                case "GO_TO_SHARE": {
                    mTargetCode = 1002;
                    break;
                }
                case "GO_TO_PLAY_LIST_DIALOG": {
                    mTargetCode = 1003;
                    break;
                }
                case "GO_TO_BOOK_PLAY_LIST_DIALOG": {
                    mTargetCode = 1004;
                    break;
                }
                case "GO_TO_FEIFAN_PLAY_LIST_DIALOG": {
                    mTargetCode = 1005;
                    break;
                }
                case "GO_TO_BUY_FEIFAN": {
                    mTargetCode = 1006;
                    break;
                }
                default:
                    break;
            }
        }
    }

    protected abstract void initReadTypeToDB();

    private void registerReceivers() {
        LocalBroadcastManager.getInstance(getActivityContext()).registerReceiver(mDetailReceiver, new IntentFilter(ACTION_FINISH_ACTIVITY));
    }

    private void registerCallbacks() {
        // Recursive registration also reports nested fragments, but only DetailBaseFragment
        // instances are counted by the callback.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks, true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                onFragmentPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @CallSuper
    protected void onFragmentPageSelected(int position) {
        // The early return on an equal id also covers the selection fired when
        // onResponseDetailSuccess moves the pager to the current tab, so that move does not
        // trigger a reload.
        if (mTabModels.isEmpty()) {
            return;
        }
        String fragmentId = mTabModels.get(position).getFragmentId();
        if (fragmentId.equals(getFragmentId())) {
            return;
        }
        // The pager index already points to the new position here, so this checks the tab being
        // entered.
        if (isAudioFragment()) {
            //切换到音频时暂停视频，保证单一播放
            pauseVideo();
        }
        // Set before loading, so the resulting success call binds only the current page instead of
        // rebuilding the tabs.
        mViewPageSelected = true;
        if (mDetailModelMaps.containsKey(fragmentId)) {
            bindDetailModel(mDetailModelMaps.get(fragmentId));
        } else {
            setFragmentId(fragmentId);
            loadFromServer();
        }
        // Every page except the newly selected one is reset.
        for (int i = 0; i < mVpFragmentList.size(); i++) {
            if (i != position) {
                mVpFragmentList.get(i).resetLayout();
            }
        }
    }

    @CallSuper
    protected void initView() {
        initDetailComponent();
    }

    protected void initDetailComponent() {
        // Keeps pages within three positions of the current one attached, so with up to four tabs
        // every page view is created. The lifecycle counter needs all page views to fire before it
        // binds.
        mViewPager.setOffscreenPageLimit(3);
        mFragmentStateAdapter = new DetailFragmentStateAdapter(getSupportFragmentManager(), mVpFragmentList);
        mViewPager.setAdapter(mFragmentStateAdapter);
        //0：标题组件，11：互动组件
        mComponentTypes.add(0);
        mComponentTypes.add(11);
        getSupportFragmentManager()
                .beginTransaction()
                .add(mFcTitle.getId(), newTitleFragmentInstance(), String.valueOf(0))
                .add(mFcInteract.getId(), newInteractFragmentInstance(), String.valueOf(11))
                .commit();
    }

    @CallSuper
    protected void initClickListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retrying discards the launch intent model and reloads without autoplay.
                resetLoadFromServer(false);
            }
        });
    }

    @CallSuper
    public void onResponseDetailSuccess(Object detailModel) {
        LogUtil.e(TAG + ":::onResponseDetailSuccess : ", "");
        // The subclass binds first. Then the model is cached and play-rate data is updated before
        // any view changes.
        bindDetailModel(detailModel);
        DetailCacheHelper.addDetailCache(detailModel);
        PlayPercentUtils.initAndUpdatePlayRateTB(detailModel);
        // Only the first model received for a fragment id is kept. Later responses for the same id
        // do not replace it.
        if (!mDetailModelMaps.containsKey(getFragmentId())) {
            mDetailModelMaps.put(getFragmentId(), detailModel);
        }
        showContentView();
        if (!mViewPageSelected) {
            for (Integer componentType : mComponentTypes) {
                Fragment component = getComponent(componentType);
                if (component != null) {
                    //通知上层组件更新
                    ((IUpdateComponentFragment) component).updateFragment(detailModel, mIntentModel, mTargetCode);
                }
            }
            //更新下层组件
            mVpFragmentList.clear();
            mTabModels = getTabList();
            LogUtil.e(TAG + ":::onResponseDetailSuccess : ", "mTabModels : " + mTabModels.size());
            for (int i = 0; i < mTabModels.size(); i++) {
                // The new pages get no data here. The lifecycle callback binds them once all their
                // views exist.
                mVpFragmentList.add(newDetailFragmentInstance());
            }
            mFragmentStateAdapter.notifyDataSetChanged();
            //mTabModels添加完成之后在设置当前选项卡
            if (mTabModels.size() > 0) {
                for (int i = 0; i < mTabModels.size(); i++) {
                    if (mTabModels.get(i).getFragmentId().equals(getFragmentId())) {
                        LogUtil.e(TAG + ":::onResponseDetailSuccess : ", "setCurrentItem : " + i);
                        // Selects the tab whose id matches the current fragment id. If none
                        // matches, the pager stays where it is.
                        mViewPager.setCurrentItem(i);
                        break;
                    }
                }
            }
            if (UserService.getInstance().isLoggedIn()) {
                // Read-type records are written only for logged-in users.
                initReadTypeToDB();
            }
        } else {
            int position = mViewPager.getCurrentItem();
            // Follow-up loads after a tab switch bind the new model to the visible page with its
            // tab type.
            mVpFragmentList.get(position).
                    bindData(detailModel, mTabModels.get(position).getType(), mIntentModel, mTargetCode);
        }
    }

    private FragmentManager.FragmentLifecycleCallbacks mFragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {

        // Counts page-fragment view creations. When the count reaches the tab count, it resets to
        // 0 and binds the page matching the current fragment id. For example, with two tabs, the
        // first view makes 1 and the second makes 2, which equals the size, so binding happens.
        private int fragmentLoadedCount = 0;

        @Override
        public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment fragment, @NonNull View v, @Nullable Bundle savedInstanceState) {
            super.onFragmentViewCreated(fm, fragment, v, savedInstanceState);
            LogUtil.e(TAG + ":::onFragmentViewCreated : ", "Fragment : " + fragment.getClass().getSimpleName() + "  " + fragment.getClass().hashCode());
            if (fragment instanceof DetailBaseFragment) {
                fragmentLoadedCount = fragmentLoadedCount + 1;
                if (fragmentLoadedCount == mTabModels.size()) {
                    fragmentLoadedCount = 0;
                    if (mTabModels.size() > 0) {
                        for (int i = 0; i < mTabModels.size(); i++) {
                            if (mTabModels.get(i).getFragmentId().equals(getFragmentId())) {
                                LogUtil.e(TAG + ":::onFragmentViewCreated : ", "i : " + i);
                                // Binds with getDetailModel(), the subclass's current model, not
                                // the response object.
                                mVpFragmentList.get(i).bindData(getDetailModel(), mTabModels.get(i).getType(), mIntentModel, mTargetCode);
                                break;
                            }
                        }
                    }

                }
            }
        }
    };

    /**
     * Tabs are returned in page order. Their fragment ids are compared with getFragmentId() to
     * pick and bind pages.
     */
    protected abstract List<DetailTabModel> getTabList();

    protected abstract DetailBaseFragment newDetailFragmentInstance();

    protected abstract Fragment newInteractFragmentInstance();

    protected abstract Fragment newTitleFragmentInstance();

    protected abstract Object getDetailModel();

    protected abstract String getFragmentId();

    protected abstract void setFragmentId(String currentFragmentId);

    /**
     * Fetches the detail for getFragmentId(). onCreate, reloadData and uncached tab switches call
     * it.
     */
    protected abstract void loadFromServer();

    protected abstract void bindDetailModel(Object detailModel);

    protected abstract int getProjectType();

    protected abstract void initAudioList();

    @CallSuper
    public void onResponseDetailFailed(Throwable throwable) {
        onHideLoadingDialog();
        ShowToast.Short(this, throwable.getMessage());
        showNetErrorView();
        // The failed view decides from the throwable whether its see-more button is visible.
        mLoadFailedView.setSeeMoreBtnVisible(throwable);
    }

    @Override
    public void onHideLoadingDialog() {
        super.onHideLoadingDialog();
        hideLoadingDialog();
    }

    protected abstract void initPresenter();

    private BroadcastReceiver mDetailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only an instance that has already started its replacement finishes.
            if (mNeedFinish) {
                finishWithNoTransition();
            }
        }
    };

    @CallSuper
    public void onResponseDetailEmpty(Throwable throwable) {
        onHideLoadingDialog();
        ShowToast.Short(this, throwable.getMessage());
        // The empty state keeps the title visible but hides the interaction area and the pager.
        showEmptyView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // View fields become null after this, which the tip runnable and setViewPagerScrollEnable
        // guard against.
        ButterKnife.reset(this);
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks);
        //视频投,在详情被销毁的时候，停止投屏服务
        LelinkHelper.getInstance().stopBrowse();
        LelinkHelper.getInstance().setUIUpdateListener(null);
        LelinkHelper.getInstance().setActivityConenctListener(null);

        // Balances the registration made in onCreate.
        LocalBroadcastManager.getInstance(getActivityContext()).unregisterReceiver(mDetailReceiver);
    }

    private void reloadData() {
        // Returns to first-load state, so the next success rebuilds the tabs and pages.
        mViewPageSelected = false;
        mTabModels.clear();
        mDetailModelMaps.clear();
        mVpFragmentList.clear();
        // A fresh adapter set on the pager drops the old page fragments instead of reusing them.
        mFragmentStateAdapter = new DetailFragmentStateAdapter(getSupportFragmentManager(), mVpFragmentList);
        mViewPager.setAdapter(mFragmentStateAdapter);
        loadFromServer();
    }

    @CallSuper
    @Override
    public void resetLoadFromServer(boolean autoPlay) {
        // Starting from a new model discards the launch extras, such as the target and the main
        // title, and keeps only the values set here.
        mIntentModel = new DetailMultiIntentModel();
        mIntentModel.setAutoPlay(autoPlay);
        reloadData();
    }

    @CallSuper
    @Override
    public void resetLoadFromServer(boolean autoPlay, String source) {
        mIntentModel = new DetailMultiIntentModel();
        mIntentModel.setAutoPlay(autoPlay);
        mIntentModel.setSource(source);
        reloadData();
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        LogUtil.e(TAG + ":::onLoginEvent : ", "登陆完成");
        // A completed login reloads the screen from scratch without autoplay.
        resetLoadFromServer(false);
    }

    /**
     * Content, empty and failed views are shown one at a time. These three methods set all five
     * views so that no earlier state remains visible.
     */
    private void showContentView() {
        mFcTitle.setVisibility(View.VISIBLE);
        mFcInteract.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mLoadFailedView.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        mFcTitle.setVisibility(View.VISIBLE);
        mFcInteract.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mLoadFailedView.setVisibility(View.GONE);
    }

    private void showNetErrorView() {
        mFcTitle.setVisibility(View.GONE);
        mFcInteract.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mLoadFailedView.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean onEnterShowFloatView() {
        return false;
    }

    @Override
    public void onShowFloatView() {
        // The float view is not shown while the video state counts as playing.
        if (DetailHelper.isMediaPlay(getVideoPlayState())) {
            return;
        }
        FloatManager.getInstance().getView(getActivityContext()).showFloatView();
    }

    @Override
    public void onHideFloatView() {
        FloatManager.getInstance().getView(getActivityContext()).hideFloatView(false);
    }

    @Override
    protected int onSetFloatViewBottomMargin() {
        // A 60dp margin converted to pixels for this device.
        return DensityUtil.dpToPx(getActivityContext(), 60);
    }

    /**
     * 触摸事件同时分发给当前页面的Fragment
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(mVpFragmentList.size()==0){
            return super.dispatchTouchEvent(ev);
        }
        DetailBaseFragment currentFragment = mVpFragmentList.get(mViewPager.getCurrentItem());
        // The current page sees every touch first and its result is ignored, then normal dispatch
        // decides the return value.
        currentFragment.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setViewPagerScrollEnable(boolean enable) {
        // Can be called after reset cleared the view.
        if(mViewPager == null){
            return ;
        }
        mViewPager.setScrollEnable(enable);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen and only finishes when already windowed.
        if (isFullScreen()) {
            toggleFullScreen(false);
        } else {
            finish();
        }
    }

    @Override
    public void onSetTip(String text) {
        // Slides the tip in from one view-height below over 400 ms. After 1500 ms it slides it out
        // over 400 ms and hides it. Calls made while a tip is showing are ignored.
        if(isAnimiationEnd) {
            isAnimiationEnd = false;
            if(mTvTip != null){
                mTvTip.setText(text);
            }
            if(mRlTip != null) {
                mRlTip.setVisibility(View.VISIBLE);
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                translateAnimation.setDuration(400);
                mRlTip.startAnimation(translateAnimation);
                mRlTip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TranslateAnimation translateAnimation1 = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
                        translateAnimation1.setDuration(400);
                        if(mRlTip != null) {
                            mRlTip.setVisibility(View.GONE);
                            mRlTip.startAnimation(translateAnimation1);
                            // The flag is restored only when the view still exists.
                            isAnimiationEnd = true;
                        }
                    }
                },1500);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replays an intent that was deferred while the app was in the background.
        if (mIntentFromBack != null) {
            LogUtil.e(TAG, "mIntentFromBack: " + mIntentFromBack.getExtras().toString());
            startActivityFromPlayList(mIntentFromBack);
        }
    }

    protected void startActivityFromPlayList(ContentDetailMultiIntent intent) {
        // In the foreground, starts the new detail now and marks this screen to finish when the
        // new screen's onCreate broadcast arrives. Otherwise the intent is kept for onResume.
        if (DetailHelper.isAppOnForegroundForDetail(getActivityContext())) {
            mIntentFromBack = null;
            startActivityWithNoTransition(intent);
            mNeedFinish = true;
        } else {
            mIntentFromBack = intent;
        }
    }
}
