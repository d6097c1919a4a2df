/*
 * Shows a paged list of training camps and reloads it on pull-to-refresh, which starts on its own
 * once the views are set up. Refresh resets mPage to page 1. Load-more and retry send mPage as it
 * stands to the presenter, which answers through onGetIndexSuccess or onGetIndexFailure. Both
 * handlers branch on whether mPage is still on page 1. After a first-page success the list ends
 * with a loading stub, and later pages are inserted before it. If any camp's registration closes
 * within six days, a one-second ticker refreshes the countdown text on every row until the next
 * refresh or destroy.
 */
package io.zaltevia.valmeto.module.training_camp.main;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.app.camp.databinding.ActivityTrainingCampMainBinding;
import io.zaltevia.valmeto.invoice.OrderProductTypeListActivity;
import io.zaltevia.app.camp.model.CampMainListModel;
import io.zaltevia.app.camp.model.CampMainRespModel;
import io.zaltevia.app.camp.model.CampPhaseModel;
import io.zaltevia.valmeto.module.training_camp.data.LocalCampLoadingStub;
import io.zaltevia.valmeto.module.training_camp.presenter.CampMainPresenter;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseDataBindingActivity;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.baselibrary.base.bean.PageModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 训练营主页面
 */
@Route(path = "/camp/CampMainActivity")
public class CampMainActivity extends SkeletonBaseDataBindingActivity<ActivityTrainingCampMainBinding> implements CampMainPresenter.View {

    private CampMainAdapter mAdapter;
    private CampMainPresenter.Impl mPresenter;
    /**
     * Paging cursor shared by refresh, load-more and retry, starting at page 1 with page size 10;
     * in this class only refresh and a successful load change it, so a failed page is requested
     * again unchanged.
     */
    private PageModel mPage = new PageModel(1, 10);
    /**
     * Null until a first page holds a camp closing within six days; it is disposed before each
     * refresh and on destroy so that at most one ticker runs.
     */
    private Disposable mCountdown;

    @Override
    public int getLayout() {
        return R.layout.activity_training_camp_main;
    }

    private void initCutout() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public void initViews() {
        initCutout();
        initTitle();

        // The presenter and adapter are created before initPtr because the auto-refresh it starts
        // calls onRefreshBegin, which uses both mPresenter and mAdapter.
        initPresenter();
        initLoadFail();
        initAdapter();
        initRecyclerView();
        initPtr();
    }

    private void initPtr() {
        mBinding.trainingCampMainPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Stop the old ticker so that a reload with no camp closing soon leaves no timer
                // running.
                if (mCountdown != null) {
                    mCountdown.dispose();
                }

                // Going back to page 1 makes the result handlers replace the list instead of
                // appending to it.
                mPage.setPageNo(1);
                mPage.setTotalCount(0);
                mAdapter.loadReset();
                mPresenter.onGetIndex(mPage);
            }
        });
        // Starts the first load in code, so the list fills without the user pulling.
        mBinding.trainingCampMainPtr.autoRefresh(true, 100);
    }

    private void initRecyclerView() {
        mBinding.trainingCampMainContent.setLayoutManager(new LinearLayoutManager(this));
        mBinding.trainingCampMainContent.setAdapter(mAdapter);
    }

    private void initAdapter() {
        mAdapter = new CampMainAdapter(this);
        mAdapter.setLoadMoreHandler(this::loadMore);
    }

    private void loadMore() {
        mPresenter.onGetIndex(mPage);
    }

    private void initLoadFail() {
        mBinding.loadFailedView.setOnLoadFailedClickListener(this::retryLoadIndex);
    }

    private void retryLoadIndex() {
        mPresenter.onGetIndex(mPage);
    }

    private void initPresenter() {
        mPresenter = new CampMainPresenter.Impl(this);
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
                    OrderProductTypeListActivity.launch(getActivityContext());
                    SensorDataWrapper.trainingCampListClick("我报名的", null, null);
                } else {
                    showLoginActivity();
                }
                return true;
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog stays up until one of the two result callbacks hides it.
        showLoadingDialog();
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mCountdown != null) {
            mCountdown.dispose();
        }
    }

    @Override
    public void onGetIndexFailure(Throwable throwable) {
        hideLoadingDialog();
        // A failed first page shows the full load-failed view, whose click calls retryLoadIndex. A
        // later page keeps the loaded rows and only toasts the error message, or a fallback text
        // when the message is empty.
        if (mPage.getPageNo() == 1) {
            mBinding.loadFailedView.setVisibility(View.VISIBLE);
        } else {
            ShowToast.Short(this, StringUtil.isNullOrEmpty(throwable.getMessage()) ? "获取数据失败" : throwable.getMessage());
        }

        // Both calls run on either branch, so the pull indicator and the adapter's load state are
        // finished even after a failure.
        mBinding.trainingCampMainPtr.refreshComplete();
        mAdapter.loadComplete();
    }

    @Override
    public void onGetIndexSuccess(CampMainRespModel model, PageModel page) {
        hideLoadingDialog();

        if (mPage.getPageNo() == 1) {
            mBinding.loadFailedView.setVisibility(View.GONE);

            mAdapter.setItems(model.getTrainingCampInfos());
            // The stub always goes last and serves as the load-more row for later pages.
            mAdapter.addItem(LocalCampLoadingStub.generate());

            // Only first-page camps are checked, so camps that arrive on later pages never start
            // the ticker.
            triggerIfNeed(model.getTrainingCampInfos());
            // 神策埋点
            SensorDataWrapper.trainingCampListView(PointHelper.getSensorSourceByFrom(mFrom, mPreName));
        } else {
            // 把最后一条衔住(也就是加载更多这里)
            mAdapter.addItems(model.getTrainingCampInfos(), mAdapter.getItemCount() - 1);
        }

        // The page number moves forward only here, using the total reported by the server.
        mPage.nextPageReceived(page.getTotalCount());

        mBinding.trainingCampMainPtr.refreshComplete();
        // Example: a total of 23, with three pages received, gives 23 camps plus the stub, so 24 -
        // 1 >= 23 and loading is marked complete.
        if ((mAdapter.getItemCount() - 1) >= page.getTotalCount()) {
            mAdapter.loadComplete();
        }
    }

    private void onCountdownTick(Long tick) throws Exception {
        // 这里只进行显示内容的更新，而不是刷新全部列表(点击事件)
        mAdapter.timeTick();
    }


    private void prepareCountdown() {
        if (mCountdown != null) {
            mCountdown.dispose();
        }

        // The interval emits at once and then every second. Ticks are observed on the main thread
        // because they update the adapter, and errors are only printed.
        mCountdown = Observable
                .interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCountdownTick,
                        Throwable::printStackTrace);
    }

    /**
     * These keys must equal the extra names that the generated injector reads.
     */
    public static final String KEY_FROM = "FROM";
    public static final String KEY_PRE_NAME = "KEY_PRE_NAME";

    @Autowired(name = KEY_FROM)
    public String mFrom;
    @Autowired(name = KEY_PRE_NAME)
    public String mPreName;


    // 有训练营距报名截止不足6天时启动倒计时
    private void triggerIfNeed(List<CampMainListModel> items) {
        // The loop stops at the first camp inside the window, and one ticker serves the whole
        // list. Example: an end time 3 days away gives 259,200,000 ms, which is below 518,400,000
        // ms, so the ticker starts; a deadline already past gives a diff of 0 or less and is
        // skipped.
        for (CampMainListModel c : items) {
            CampPhaseModel phase = c.getCurrentTrainingCampPhase();
            long diffTimeMilli = phase.getRegisterEndTime() - TimeUtils.getSystemTime(this);

            // 小于6天
            if (diffTimeMilli < 6 * 24 * 60 * 60 * 1000L && diffTimeMilli > 0) {
                prepareCountdown();
                break;
            }
        }
    }

}
