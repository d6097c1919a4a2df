/*
 * Shows the training camp list with pull-to-refresh, load-more paging and a retry view. Each load
 * goes through the presenter, which answers with onGetIndexSuccess or onGetIndexFailure; mPage
 * holds the paging state shared by refresh, load-more and retry. The adapter always ends with one
 * loading stub item after page one, which is why item counts subtract one. When any listed camp's
 * registration closes within six days, a one-second ticker redraws the countdowns until the next
 * refresh or destruction.
 */
package io.zaltevia.app.camp.main;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.databinding.ActivityTrainingCampMainBinding;
import io.zaltevia.app.camp.model.CampMainListModel;
import io.zaltevia.app.camp.model.CampMainRespModel;
import io.zaltevia.app.camp.model.LocalCampLoadingStub;
import io.zaltevia.app.camp.presenter.CampMainPresenter;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.base.bean.PageModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseDataBindingActivity;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/camp/CampMainActivity")
public class CampMainActivity extends SkeletonBaseDataBindingActivity<ActivityTrainingCampMainBinding> implements CampMainPresenter.View {

    @Autowired(name = "FROM")
    public String mFrom;
    @Autowired(name = "KEY_PRE_NAME")
    public String mPreName;

    private Disposable mCountdown;
    private CampMainAdapter mAdapter;
    private PageModel mPage = new PageModel(1, 10);
    private CampMainPresenter.Impl mPresenter;

    @Override
    public int getLayout() {
        return R.layout.activity_training_camp_main;
    }

    @Override
    public void initViews() {
        // Order matters: the refresh started by initPtr calls mPresenter and mAdapter, so both are
        // created first.
        initCutout();
        initTitle();
        initPresenter();
        initLoadFail();
        initAdapter();
        initRecyclerView();
        initPtr();
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    private void initAdapter() {
        mAdapter = new CampMainAdapter(this);
        // Load-more requests reuse mPage as left by the last successful response.
        mAdapter.setLoadMoreHandler(this::loadMore);
    }

    private void initCutout() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .init();
    }

    private void initLoadFail() {
        mBinding.loadFailedView.setOnLoadFailedClickListener(this::retryLoad);
    }

    private void initPresenter() {
        mPresenter = new CampMainPresenter.Impl(this);
    }

    private void initPtr() {
        mBinding.trainingCampMainPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mCountdown != null) {
                    mCountdown.dispose();
                }
                // Resetting to page one makes the callbacks take their first-page branches,
                // replacing the list instead of appending.
                mPage.setPageNo(1);
                mPage.setTotalCount(0);
                mAdapter.loadReset();
                mPresenter.onGetIndex(mPage);
            }
        });
        // Starts the first load without a user pull.
        mBinding.trainingCampMainPtr.autoRefresh(true, 100);
    }

    private void initRecyclerView() {
        mBinding.trainingCampMainContent.setLayoutManager(new LinearLayoutManager(this));
        mBinding.trainingCampMainContent.setAdapter(mAdapter);
    }

    private void initTitle() {
        mBinding.titleView.showBackButton();
        mBinding.titleView.setTitleText("训练营");
        mBinding.titleView.setRightButtonText("我的报名");
        mBinding.titleView.showBottomLine(false);
        mBinding.titleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {
                if (UserService.getInstance().isLoggedIn()) {
                    AppProviderManager.getAppJumpProvider().launchOrderProductTypeListActivity(getActivityContext());
                    //训练营主会场页：我的报名点击事件
                    SensorDataWrapper.trainingCampListClick("我报名的", null, null);
                } else {
                    // Signed-out users are sent to login instead of the order list.
                    showLoginActivity();
                }
                return true;
            }
        });
    }

    private void loadMore() {
        mPresenter.onGetIndex(mPage);
    }

    private void retryLoad() {
        // A failed first page leaves mPage at page one, so retry requests page one again.
        mPresenter.onGetIndex(mPage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog stays until either presenter callback hides it.
        showLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //如果已开启定时器，则关闭掉资源
        Disposable countdown = mCountdown;
        // Stops the ticker so it no longer drives the adapter after the screen is gone.
        if (countdown != null) {
            countdown.dispose();
        }
    }

    @Override
    public void onGetIndexFailure(Throwable e) {
        hideLoadingDialog();
        // Page one fails with the full failure view since no list is shown; later pages keep the
        // list and only toast the message, or a fallback text if it is empty.
        if (mPage.getPageNo() == 1) {
            mBinding.loadFailedView.setVisibility(View.VISIBLE);
        } else {
            String message = StringUtil.isNullOrEmpty(e.getMessage()) ? "获取数据失败" : e.getMessage();
            ShowToast.Short(this, message);
        }
        // Both indicators are stopped on failure too, otherwise the pull header and load-more stub
        // stay in their loading state.
        mBinding.trainingCampMainPtr.refreshComplete();
        mAdapter.loadComplete();
    }

    @Override
    public void onGetIndexSuccess(CampMainRespModel data, PageModel page) {
        hideLoadingDialog();
        // The page number is checked before nextPageReceived updates mPage.
        if (mPage.getPageNo() == 1) {
            mBinding.loadFailedView.setVisibility(View.GONE);
            mAdapter.setItems(data.getTrainingCampInfos());
            // The stub is appended last so later pages can be inserted just before it.
            mAdapter.addItem(LocalCampLoadingStub.generate());
            // The ticker is only considered on a full reload; appended pages never start it.
            triggerIfNeed(data.getTrainingCampInfos());
            //训练营列表浏览埋点
            SensorDataWrapper.trainingCampListView(PointHelper.getSensorSourceByFrom(mFrom, mPreName));
        } else {
            // Inserting at count minus one keeps the stub at the end; with ten camps plus the
            // stub, eleven items, the next page goes in at index ten.
            mAdapter.addItems(data.getTrainingCampInfos(), mAdapter.getItemCount() - 1);
        }
        mPage.nextPageReceived(page.getTotalCount());
        mBinding.trainingCampMainPtr.refreshComplete();
        // Count minus one is the number of camps shown; with a total of 15, after pages of 10 and
        // 5 it reaches 15 and loading stops.
        if (mAdapter.getItemCount() - 1 >= page.getTotalCount()) {
            mAdapter.loadComplete();
        }
    }

    private void onCountdownTick(Long tick) throws Exception {
        // Each tick asks every row to redraw only its countdown.
        mAdapter.timeTick();
    }

    private void prepareCountdown() {
        Disposable countdown = mCountdown;
        // Any running ticker is disposed first so at most one interval is ever active.
        if (countdown != null) {
            countdown.dispose();
        }
        // The first tick fires immediately; ticks are delivered on the main thread because they
        // update views.
        mCountdown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCountdownTick, Throwable::printStackTrace);
    }

    private void triggerIfNeed(List<CampMainListModel> records) {
        for (CampMainListModel record : records) {
            long timeDiff = record.getCurrentTrainingCampPhase().getRegisterEndTime() - TimeUtils.getSystemTime(this);
            // 报名截止前六天内开启倒计时
            if (timeDiff < 518400000L && timeDiff > 0) {
                prepareCountdown();
                // One qualifying camp is enough, since a single ticker refreshes all rows.
                break;
            }
        }
    }

}
