/*
 * Shows the user's point balance, an optional remark and a paged list of point changes loaded
 * through AppApi.getPointChange. onCreate binds the views, shows the balance from the inherited
 * userBean, builds the list and requests the first page, and onResume requests the first page
 * again. Lifting a finger at the bottom of the scroll view appends the next page, keyed by the id
 * of the last loaded change. The flags isloadMore and isNoData are shared by these paths: they
 * choose between replacing and appending, and they stop paging after an empty page. Each request
 * is held in mDisposables, which is disposed in onDestroy.
 */
package io.zaltevia.valmeto.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.scrollview.ObservableScrollView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.CreditAdapter;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.bean.Changes;
import io.zaltevia.valmeto.bean.CreditsData;
import io.zaltevia.valmeto.config.ZalteviaApi;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.helper.PointShopPageHelper;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;

@Route(path = "/app/CreditsDetailsActivity")
public class CreditsDetailsActivity extends SkeletonBaseActivity {
    /**
     * Stored in mTargetCode when the empty view's jump is clicked.
     */
    private static final int CODE_GO_TO_SIGN_IN = 1000;
    public static final String SOURCE = "SOURCE";
    /**
     * The router injector fills this from the "SOURCE" extra, and onCreate sends it with the load
     * event.
     */
    @Autowired(name = SOURCE)
    public String mSource = "";
    @BindView(R.id.list_view)
    public ListView listView;

    @BindView(R.id.title_view)
    public TitleView titleView;
    @BindView(R.id.scrollView)
    public ObservableScrollView scrollView;
    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;
    @BindView(R.id.tv_vis_point)
    public AppCompatTextView mTvVisPoint;
    @BindView(R.id.tv_remark)
    public AppCompatTextView mTvRemark;

    /**
     * Created once in setAdapter and handed to the adapter; getData clears and refills this same
     * list before calling notifyDataSetChanged.
     */
    private ArrayList<Changes> changesList;
    private CreditAdapter adapter;
    /**
     * Set to true when the user reaches the bottom of the scroll view and back to false in
     * onResume; getData reads it to decide whether to send maxId and whether to append instead of
     * replace.
     */
    private boolean isloadMore;
    /**
     * Set once an appended page comes back empty. It blocks further load-more requests until
     * onResume reloads the first page.
     */
    private boolean isNoData;
    private int mTargetCode;
    private final CompositeDisposable mDisposables = new CompositeDisposable();


    /**
     * Requests one page of 20 changes and applies it on the main thread, replacing the list on a
     * first load or appending to it when isloadMore is set.
     */
    private void getData() {
        final Map<String, Object> param = buildTokenBasedParams();
        // The cursor is the id of the last loaded change, so a list ending with id 512 sends maxId
        // "512". With an empty list the request carries no maxId, even when isloadMore is set.
        if (isloadMore)
            if (changesList != null && changesList.size() > 0) {
                param.put("maxId", "" + changesList.get(changesList.size() - 1).getId());
            }
        param.put("pageSize", "20");
        // The call runs on the io scheduler and its result is handled on the main thread; the
        // loading dialog shows on subscribe, and doFinally hides it after either success or error.
        mDisposables.add(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<CreditsData>>() {
                    @Override
                    public Observable<CreditsData> apply(Integer integer) throws Exception {
                        return AppApi.getPointChange(CreditsDetailsActivity.this, param);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoadingDialog();
                    }
                })
        .subscribe(new Consumer<CreditsData>() {
            @Override
            public void accept(CreditsData creditsData) throws Exception {
                if (StringUtil.isNullOrEmpty(creditsData.getRemark())) {
                    mTvRemark.setVisibility(View.GONE);
                } else {
                    mTvRemark.setVisibility(View.VISIBLE);
                    mTvRemark.setText(creditsData.getRemark());
                }

                // An empty page during paging sets isNoData, so the scroll listener stops asking
                // for more; an empty first load only reveals the empty view.
                if (creditsData.getChanges().size() == 0) {
                    if (isloadMore) {
                        ShowToast.Short(getActivityContext(), "已经到底了哦");
                        isNoData = true;
                        adapter.notifyDataSetChanged();
                    }else {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (isloadMore) {
                        changesList.addAll(creditsData.getChanges());
                        ShowToast.Short(getActivityContext(), "正在加载下一页");
                    } else {
                        changesList.clear();
                        changesList.addAll(creditsData.getChanges());
                    }
                    if (changesList.size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }else {
                        mEmptyView.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    // The balance is re-read from userBean on each non-empty page, and a null
                    // point is shown as "0".
                    if (userBean != null) {
                        Long activityPoint = userBean.getPoint();
                        String point;
                        if (activityPoint != null)
                            point = activityPoint + "";
                        else point = "0";
                        mTvVisPoint.setText(point);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ShowToast.Short(getActivityContext(), "加载失败，请稍后重试");
                // The empty view appears only when nothing is loaded, so a failed append keeps the
                // rows already shown.
                if (changesList.size() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        }));

    }

    private void setAdapter() {
        changesList = new ArrayList<>();
        adapter = new CreditAdapter(this, changesList, false);
        // The credit_more header is added before setAdapter, an order older Android versions
        // require; disabling the list stops its item clicks while the outer scroll view does the
        // scrolling.
        View ll = getLayoutInflater().inflate(R.layout.credit_more, null);
        listView.setItemsCanFocus(false);
        listView.addHeaderView(ll);
        listView.setAdapter(adapter);
        listView.setEnabled(false);
    }

    @OnClick(R.id.cl_market)
    public void onClickTotalPointLayout() {
        CustomEventSender.youzanClickEvent("3");
        PointShopPageHelper.launchPointShopPage(getActivityContext());
        SensorDataWrapper.creditsDetailClick("示例商城");
    }

    @OnClick(R.id.cl_get_point)
    public void onClickGetPointLayout() {
        ARouter.getInstance().build("/app/TaskCenterActivity").navigation();
        SensorDataWrapper.creditsDetailClick("获取积分");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_details);
        unbinder = ButterKnife.bind(this);
        titleView.showBackButton();
        titleView.setTitleText("积分详情");
        titleView.setRightButtonText("细则");
        titleView.setListener(new TitleClickListener());
        String point;
        // userBean must already be set here, because its point is read without a null check.
        Long activityPoint = userBean.getPoint();
        if (activityPoint != null)
            point = activityPoint + "";
        else point = "0";
        mTvVisPoint.setText(point);

        scrollView.smoothScrollTo(0, 0);
        SensorDataWrapper.creditsDetailLoad(mSource, point);

        // setAdapter must run before getData, whose callbacks use changesList and adapter.
        setAdapter();
        getData();
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The bottom is reached when the scroll offset plus the viewport height equals
                    // the content height, for example 1400 + 1000 = 2400. Only an exact match on
                    // finger lift triggers a load, and isNoData blocks it after the last page.
                    if (v.getScrollY() + v.getHeight() == scrollView.getChildAt(0).getMeasuredHeight()) {
                        if (!isNoData) {
                            isloadMore = true;
                            getData();
                        }
                    }
                }
                // Returning false leaves the touch to the scroll view, so scrolling still works.
                return false;
            }
        });
        mEmptyView.setOnEmptyClickListener(new EmptyView.OnEmptyClickListener() {
            @Override
            public void onJump() {
                mTargetCode = CODE_GO_TO_SIGN_IN;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing both flags makes this load replace the list and turns paging back on.
        isloadMore = false;
        isNoData = false;
        getData();
    }

    @Override
    public void onDestroy() {
        // Disposing before super cancels pending requests, so their callbacks no longer touch the
        // views or the list.
        mDisposables.dispose();
        super.onDestroy();
    }

    /**
     * Handles the title bar's right button "细则" by opening the ZalteviaApi.POINT_RULES page and
     * recording the click.
     */
    public class TitleClickListener extends TitleView.TitleClickListener {
        private TitleClickListener() {
        }

        @Override
        public boolean onRight() {
            WebViewHelper.launcher(ZalteviaApi.POINT_RULES)
                    .launch(getActivityContext());
            SensorDataWrapper.creditsDetailClick("细则");
            return true;
        }
    }

}
