/*
 * Shows ranking lists as swipeable tabs once two separate async results have arrived: the ranking
 * config from RankingConfigPresenter (success or failure) and the AB experiment groups from
 * GroupABTestObserver. Each result sets its own flag and calls handleData, which builds the pager
 * only when both flags are set. onCreate binds views before the listeners and the network check
 * use them, and creates the presenter before requesting the config. A static tab index from the
 * intent picks the first page. A bottom button changes its label and action by user role.
 */
package io.zaltevia.valmeto.book.rankinglist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.GsonUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.NewStatusBarUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.HomePageABTestModel;
import io.zaltevia.valmeto.book.GroupABTestObserver;
import io.zaltevia.valmeto.view.RankingSlideTabStrip;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/app/RankingListActivity")
public class RankingListActivity extends SkeletonUMBaseActivity implements RankingConfigContract.RankingConfigView, BaseTestView<List<ExperimentGroupVO>> {

    @BindView(R.id.activity_ranking_list_tv_listen_all)
    public AppCompatTextView mTvListenAll;
    @BindView(R.id.activity_ranking_list_svp_view_pager)
    public ScrollViewPager mVpViewPager;
    @BindView(R.id.activity_ranking_list_psts_tabs)
    public RankingSlideTabStrip mPstsTabs;
    @BindView(R.id.layout_not_network_tv_title_view)
    public TitleView mTvTitleView;
    @BindView(R.id.activity_ranking_list_tv_title)
    public AppCompatTextView mTvTitle;
    @BindView(R.id.activity_ranking_list_rl_back)
    public RelativeLayout mRlBack;
    @BindView(R.id.activity_ranking_list_iv_bottom)
    public AppCompatImageView mIvBottom;
    @BindView(R.id.activity_ranking_list_view_bottom_white)
    public View mViewBottomWhite;
    @BindView(R.id.activity_ranking_list_iv_bottom_bg)
    public AppCompatImageView mIvBottomBg;
    @BindView(R.id.activity_ranking_list_view_top_white)
    public View mViewTopWhite;
    @BindView(R.id.activity_ranking_list_toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.activity_ranking_list_abr_header)
    public AppBarLayout mAbrHeader;
    @BindView(R.id.activity_ranking_list_rl_layout)
    public RelativeLayout mRlLayout;
    @BindView(R.id.layout_not_network_lfv_load_failed_view)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.layout_not_network_ll_not_network)
    public LinearLayoutCompat mLlNotNetwork;
    @BindView(R.id.activity_ranking_list_view_line)
    public View mViewLine;
    @BindView(R.id.activity_ranking_list_view_bar)
    public View mViewBar;
    @BindView(R.id.activity_ranking_list_ll_not_work)
    public LinearLayoutCompat mLlNotNetworkAll;


    private RankingListPagerAdapter mRankingListPagerAdapter;

    /**
     * The adapter is given this same list object, so it is cleared and refilled in place, and the
     * removal in handleData changes what the adapter shows.
     */
    private List<RankingConfigModel> mRankingConfigList = new ArrayList<>();
    private RankingConfigPresenter mRankingConfigPresenter;
    /**
     * Stays null until a layer_10 experiment item with a non-empty parameter arrives; while it is
     * null, handleData keeps every config entry.
     */
    private HomePageABTestModel mRankCourseABTestModel;

    public static final String RANKING_INDEX = "RANKING_INDEX";

    /**
     * Static, so every instance shares one value. Each launch sets it again in onCreate, so a
     * launch without the extra starts on the first tab.
     */
    @Autowired(name = RANKING_INDEX)
    public static int mRankingIndex;

    /**
     * Set by either config callback and paired with mSecondRequestSuccess, which the experiment
     * callback sets even when there are no groups; handleData needs both, then clears them.
     */
    private boolean mFirstRequestSuccess;
    private boolean mSecondRequestSuccess;

    private GroupABTestObserver mHomePageObserver;

    /**
     * 需要AB测试的模块id
     */
    private List<String> getAbTestIdList() {
        List<String> idList = new ArrayList<>();
        idList.add("layer_4");
        //排行榜模块
        idList.add("layer_10");
        return idList;
    }

    /**
     * Returns the shared static index as last written by onCreate or the ARouter injector, not the
     * page currently on screen.
     */
    public static int getInitTabPosition() {
        return mRankingIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRankingIndex = getIntent().getIntExtra(RANKING_INDEX, 0);
        setContentView(R.layout.activity_ranking_list);
        NewStatusBarUtil.setStatusIconColorBlack(this);
        NewStatusBarUtil.setStatusBarTransparent(this);

        // Must follow setContentView, because the binding looks views up in the window's decor
        // view; every listener and visibility call below uses these fields.
        unbinder = ButterKnife.bind(this);

        initClickListener();
        // Runs before the config request so an offline start shows the no-network layout at once;
        // the request is still sent.
        notNetViewHandle();
        initPresenter();

        mRankingConfigPresenter.onRequestRankingConfig();

        //AB测试
        mHomePageObserver = new GroupABTestObserver(this, false);
        // Asks for layer_4 and layer_10, though onExperimentRequestComplete reads only layer_10.
        mHomePageObserver.requestExperiments(getAbTestIdList());

    }

    private void initClickListener() {
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAbrHeader.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Skips the update while finishing or once unbind has nulled the bound views.
                if (isFinishing() || mViewTopWhite == null) {
                    return;
                }
                // AppBarLayout reports 0 when fully expanded and negative values as it collapses,
                // so -60 switches to the collapsed look (white top bar and title shown, bottom
                // background hidden), while -30 keeps the expanded look.
                if (Math.abs(verticalOffset) > 50) {
                    mViewTopWhite.setVisibility(View.VISIBLE);
                    mTvTitle.setVisibility(View.VISIBLE);
                    mIvBottomBg.setVisibility(View.GONE);
                    mViewBottomWhite.setVisibility(View.VISIBLE);
                } else {
                    mViewTopWhite.setVisibility(View.INVISIBLE);
                    mTvTitle.setVisibility(View.INVISIBLE);
                    mIvBottomBg.setVisibility(View.VISIBLE);
                    mViewBottomWhite.setVisibility(View.GONE);
                }
            }
        });
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Rechecks connectivity, then requests the config again; the pages are rebuilt
                // only if handleData also finds the experiment flag set.
                notNetViewHandle();
                mRankingConfigPresenter.onRequestRankingConfig();
            }
        });
    }

    private void initPresenter() {
        mRankingConfigPresenter = new RankingConfigPresenter(this, this);
    }

    private void initViewPage() {
        mRankingListPagerAdapter = new RankingListPagerAdapter(getSupportFragmentManager(), mRankingConfigList);
        mVpViewPager.setAdapter(mRankingListPagerAdapter);
        // The adapter must be set first; ViewPager clamps an index past the last page.
        mVpViewPager.setCurrentItem(mRankingIndex);
        mPstsTabs.attachToViewPager(mVpViewPager);
        // The page-change listener is added after setCurrentItem, so the starting page is never
        // reported to it; the button is set up for that page here instead.
        showListenAll(mRankingIndex);
        mVpViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showListenAll(position);

                // Position 0 is logged with the first tab's label, and any other position with the
                // course tab label.
                if(position==0){
                    SensorDataWrapper.mainBillboardpagePositionClick("名家讲书","名家讲书tab","","","","", UserService.getInstance().getUserStatus());
                }else{
                    SensorDataWrapper.mainBillboardpagePositionClick("课程","课程tab","","","","", UserService.getInstance().getUserStatus());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void notNetViewHandle() {
        // When connected, shows the content and hides the outer no-network container, leaving
        // mLlNotNetwork's own visibility unchanged.
        if (NetWorkUtils.isNetConnect(getActivityContext())) {
            mRlLayout.setVisibility(View.VISIBLE);
            mLlNotNetworkAll.setVisibility(View.GONE);
        } else {
            mRlLayout.setVisibility(View.GONE);
            mLlNotNetwork.setVisibility(View.VISIBLE);
            mLlNotNetworkAll.setVisibility(View.VISIBLE);
            mTvTitleView.setTitleText(getResources().getString(R.string.hot_content_ranking));
            mTvTitleView.showBackButton();
            mTvTitleView.showBottomLine(false);
            // The cast requires mViewBar's parent to be a LinearLayoutCompat; the spacer takes the
            // height of the status bar, which onCreate made transparent.
            LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) mViewBar.getLayoutParams();
            layoutParams.height = DensityUtil.getStatusBarHeight(BaseLibApplication.getApplication());
            mViewBar.setLayoutParams(layoutParams);
        }
    }

    private void showListenAll(int position) {
        // Returns without changes for a null list, an index at or past its end, or a null entry.
        // For example, before any config arrives the list is empty, so the calls with 0 from
        // loginSuccess and onResume do nothing.
        if (mRankingConfigList == null || position >= mRankingConfigList.size()) {
            return;
        }
        RankingConfigModel rankingConfigModel = mRankingConfigList.get(position);
        if (rankingConfigModel == null) {
            return;
        }

        int type = rankingConfigModel.type;
        // Only type 1 entries show the button, yet the label and click action below are set for
        // every type.
        if (1 == type) {
            mTvListenAll.setVisibility(View.VISIBLE);
        } else {
            mTvListenAll.setVisibility(View.GONE);
        }

        HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
        // Not logged in opens login; VIP or trial posts PlayAllBookEvent; any other role opens the
        // VIP pay page.
        if (HDUserManager.UserRoleEnum.NO_LOGIN == userRole) {
            mTvListenAll.setText("登录 立即听全部好书");
            mTvListenAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoginActivity();
                    SensorDataWrapper.mainBillboardpagePositionClick("名家讲书","登录立即听全部好书","","","","", UserService.getInstance().getUserStatus());
                }
            });
        } else if (HDUserManager.UserRoleEnum.IS_VIP == userRole || HDUserManager.UserRoleEnum.IS_TRIAL == userRole) {
            mTvListenAll.setText("立即听全部好书");
            mTvListenAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new PlayAllBookEvent());
                    SensorDataWrapper.mainBillboardpagePositionClick("名家讲书","立即听全部好书","","","","", UserService.getInstance().getUserStatus());
                }
            });
        } else {
            mTvListenAll.setText(getResources().getString(R.string.fd_vip_open_fd_teach_vip) + " 立即听全部好书");
            mTvListenAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VipPagerHelper.launchVipPayPage(getActivityContext(), "RankingListActivity", RankingListActivity.class.getName(), "billboardDetail", 0);
                    SensorDataWrapper.mainBillboardpagePositionClick("名家讲书","开通名家讲书VIP 立即听全部好书","","","","", UserService.getInstance().getUserStatus());
                }
            });
        }
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void loginSuccess(int requestCode) {
        super.loginSuccess(requestCode);
        // Always uses entry 0, so the button's visibility follows entry 0's type whichever page is
        // showing.
        showListenAll(0
        );
    }

    @Override
    public void onResponseRankingConfigSuccess(List<RankingConfigModel> rankingConfigModelList) {
        // The argument must be non-null, since addAll reads it.
        mRankingConfigList.clear();
        mRankingConfigList.addAll(rankingConfigModelList);
        mFirstRequestSuccess = true;
        handleData();

    }

    private void handleData() {
        if (mFirstRequestSuccess && mSecondRequestSuccess) {
            // If both flags are set but the list is empty, for example after a failed first
            // config, this returns and leaves both flags true, so a later config success alone
            // triggers the build.
            if (mRankingConfigList == null || mRankingConfigList.size() == 0) {
                return;
            }
            // Variant "b" drops the second tab only when there are exactly two. For example,
            // [books, courses] becomes [books] and then gets the single-tab layout; a three-entry
            // list stays whole.
            if (mRankCourseABTestModel != null && "b".equals(mRankCourseABTestModel.rankModule) && 2 == mRankingConfigList.size()) {
                mRankingConfigList.remove(1);
            }
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            // With one tab, the strip and divider are hidden and the toolbar sits 78 dp down; with
            // more tabs they are shown and the toolbar sits at 128 dp.
            if (1 == mRankingConfigList.size()) {
                mPstsTabs.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
                layoutParams.topMargin = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 78);
            } else {
                mPstsTabs.setVisibility(View.VISIBLE);
                mViewLine.setVisibility(View.VISIBLE);
                layoutParams.topMargin = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 128);
            }
            mToolbar.setLayoutParams(layoutParams);
            initViewPage();

            // Clearing the flags means any rebuild needs both callbacks to arrive again.
            mFirstRequestSuccess = false;
            mSecondRequestSuccess = false;

        }
    }

    @Override
    public void onResponseRankingConfigFailed(Throwable throwable) {
        // A failure still completes this half of the pair. The list keeps what it held, which is
        // empty on first load, so handleData then stops at its empty check.
        mFirstRequestSuccess = true;
        handleData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // A one-shot preference flag. When it is true, the cached user (if any) is marked VIP and
        // not trial, the button for entry 0 is refreshed, and the flag is written back as false so
        // this happens once per setting.
        boolean needShowVipAll = SharePreferencesUtil.getInstance().getBoolean(getActivityContext(), "zaltevia_normal", "SP_53", false);
        if (needShowVipAll) {
            UserBean userBean = UserService.getInstance().getUserBean();
            if (userBean != null) {
                userBean.setIs_vip(true);
                userBean.setIs_trial(false);
                UserService.getInstance().updateUserBean(userBean);
            }
            showListenAll(0);
            SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_53",false);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 课程排行榜AB测试
     */
    @Override
    public void onExperimentRequestComplete(List<ExperimentGroupVO> experimentGroupVO) {

        // A null or empty result still sets the flag below, leaving mRankCourseABTestModel as it
        // was, so a missing experiment does not hold back handleData.
        if (experimentGroupVO != null && experimentGroupVO.size() != 0) {
            for (ExperimentGroupVO item : experimentGroupVO) {
                if (item != null && StringUtil.isNotEmpty(item.parameter)) {
                    // If several items carry layer_10, the last one with a non-empty parameter
                    // wins.
                    if ("layer_10".equals(item.layerId)) {
                        mRankCourseABTestModel = GsonUtils.fromJson(item.parameter, HomePageABTestModel.class);
                    }
                }
            }
        }
        mSecondRequestSuccess = true;
        handleData();
    }

}
