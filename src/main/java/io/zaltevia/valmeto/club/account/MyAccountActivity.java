/*
 * Runs a recharge screen: the user picks a coin package from a three-column grid and a payment
 * channel, then the presenter creates and starts the payment. onCreate runs the setup steps in a
 * fixed order because each later step reads fields an earlier one assigns: views, then adapter,
 * then click listeners, then presenter and first load. The presenter reports back through the view
 * callbacks. It sends the package list, the created Alipay or WeChat orders, which go straight
 * back to it to launch payment, and the balance text. mPayNumber is the selection index shared by
 * the adapter, the pay button and the payment-success handling, and an EventBus subscription
 * delivers payment results.
 */
package io.zaltevia.valmeto.club.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.program.expose.entity.RechargeModel;
import io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel;
import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.scrollview.ObservableScrollView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.club.account.service.IdealMoneyServiceActivity;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered with ARouter under this path, so other code can open the screen by path string.
 */
@Route(path = "/app/MyAccountActivity")
public class MyAccountActivity extends SkeletonBaseActivity implements MyAccountContract.MyAccountView {

    private RecyclerView mRecycler;
    private AppCompatCheckBox mCheckAlipay;
    private AppCompatCheckBox mCheckWeiXin;
    private RelativeLayout mAlipay;
    private RelativeLayout mWeixin;
    private QuickAdapter<RechargeModel> mAdapter;
    /**
     * Adapter position of the selected package. It starts at 0, is reset to the last item whenever
     * a list arrives, and changes when a grid cell is clicked.
     */
    private int mPayNumber = 0;
    private MyAccountContract.MyAccountPresenter mPresenter;
    /**
     * Created on the first successful payment and reused afterwards; it is added to R.id.rel and
     * later removed by hindPayForHuangDouSuccess.
     */
    private PayForHuangDouSuccessFragment mPayForHuangDouSuccessFragment;
    private ObservableScrollView mScroll;
    private LoadFailedView mLoadFailedView;
    private TitleView mTitleView;
    /**
     * Non-null only between showDialogView and the next hideDialogView.
     */
    private ProgressDialog mSpinner;

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        initViews();
        initAdapter();
        initClickListener();
        initPresenter();
        // Paired with the unregister in onDestroy, so onPayForStatus receives PayStatusEvent posts
        // only while this activity is alive.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        mTitleView = findViewById(R.id.title_view);
        mRecycler = findViewById(R.id.recycler);
        mCheckAlipay = findViewById(R.id.check_alipay);
        mCheckWeiXin = findViewById(R.id.check_weixin);
        mAlipay = findViewById(R.id.alipay_layout);
        mWeixin = findViewById(R.id.weixin_layout);
        mLoadFailedView = findViewById(R.id.load_failed_view);
        mScroll = findViewById(R.id.scroll);
        // Both channels are shown with Alipay preselected; the click handlers keep exactly one of
        // the two boxes checked.
        mAlipay.setVisibility(View.VISIBLE);
        mWeixin.setVisibility(View.VISIBLE);
        mCheckAlipay.setChecked(true);
        mCheckWeiXin.setChecked(false);

        // Observable.just emits on subscribe without a scheduler, so the title is set right away
        // on the calling thread, and any exception there goes to the empty error consumer.
        Observable.just(1)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                        mTitleView.showBackButton();
                        mTitleView.setTitleText("我的账户");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });
        // The right title action logs a click and opens the transaction records screen; returning
        // true reports the click as handled.
        mTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {
                UBT.rechargeRecordClick();
                AppLauncher.transactionRecordsActivity(getActivityContext());
                return true;
            }
        });
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retry repeats the initial load check: offline keeps the content hidden, online
                // requests data with the user token and shows the scroll view.
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                    mScroll.setVisibility(View.GONE);
                } else {
                    mPresenter.onRequestLoadFormService(userBean.getToken());
                    mLoadFailedView.setVisibility(View.GONE);
                    mScroll.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initAdapter() {
        // Three columns; the cell width below divides by the same count.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new QuickAdapter<RechargeModel>(this, R.layout.item_my_account) {
            // Cell width is the screen width minus 30dp, split three ways. At 1080px wide and 3x
            // density: (1080 - 90) / 3 = 330px, so each cell is (330 / 3) * 2 = 220px tall.
            private final int width = (getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(MyAccountActivity.this, 30)) / 3;
            // One LayoutParams instance is shared by every cell and gets the same margins on each
            // bind.
            private final LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    (width / 3) * 2);

            @Override
            public void convert(BaseAdapterHelper helper, RechargeModel payForHuangDouModel) {
                params.topMargin = DensityUtil.dpToPx(MyAccountActivity.this, 15);
                params.rightMargin = DensityUtil.dpToPx(MyAccountActivity.this, 15);
                helper.getView(R.id.layout).setLayoutParams(params);
                // Selected state, text size and both text colours all key off mPayNumber, so only
                // the selected cell renders larger and darker.
                helper.getView(R.id.layout).setSelected(mPayNumber == helper.getPosition());
                helper.setText(R.id.txt_fictitious_money, payForHuangDouModel.getCoinCount() + "智慧币")
                        .setTextSize(R.id.txt_fictitious_money, helper.getPosition() == mPayNumber ? 16.0F : 14.0F)
                        .setTextColorRes(R.id.txt_fictitious_money, (helper.getPosition() == mPayNumber ? R.color.default_text : R.color.color_B2B2B2))
                        .setTextColorRes(R.id.txt_money, (helper.getPosition() == mPayNumber ? R.color.default_text : R.color.gray))
                        .setText(R.id.txt_money, Html.fromHtml("<font ><small>¥</small>" + payForHuangDouModel.getFee() + "</font>"))
                        .setOnClickListener(R.id.layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clicking moves the selection and rebinds every cell, so the old
                                // cell loses its highlight.
                                mPayNumber = helper.getPosition();
                                notifyDataSetChanged();
                            }
                        });
            }
        };
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initClickListener() {
        RxView.clicks(mAlipay).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                mCheckAlipay.setChecked(true);
                mCheckWeiXin.setChecked(false);
            }
        });
        RxView.clicks(mWeixin).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                mCheckAlipay.setChecked(false);
                mCheckWeiXin.setChecked(true);
            }
        });
        // throttleFirst drops further taps for 2 seconds after one, so quick repeats send a single
        // create-order request.
        RxView.clicks(findViewById(R.id.btn_pay)).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // An empty list means there is nothing to buy. Otherwise the checked channel
                // decides which create-order request is sent with the selected package id, and if
                // neither box is checked nothing is sent.
                if (mAdapter.getItemCount() == 0) return;
                if (mCheckAlipay.isChecked()) {
                    mPresenter.onRequestAlipayCreate(mAdapter.getItem(mPayNumber).getId());
                } else if (mCheckWeiXin.isChecked()) {
                    mPresenter.onRequestWinXinPayCreate(mAdapter.getItem(mPayNumber).getId());
                }
            }
        });
        RxView.clicks(findViewById(R.id.txt_pay_pro)).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                UBT.rechargePayHelp();
                // Logs the help click and opens a fixed web page through the web view helper.
                WebViewHelper.launcher("http://mp.weixin.qq.com/s/73Hhgi79KF1XAxeEwhfMIg").launch(getActivityContext());
            }
        });
        RxView.clicks(findViewById(R.id.txt_help_center)).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                ARouter.getInstance().build("/app/HelpCenterActivity")
                        .navigation();
            }
        });
        RxView.clicks(findViewById(R.id.txt_my_account_user_service)).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                startActivity(new Intent(getActivityContext(), IdealMoneyServiceActivity.class));
            }
        });
    }

    private void initPresenter() {
        // The presenter holds this view only through a weak reference.
        mPresenter = new MyAccountPresenter(new WeakReference<>(this));
        // Same online check as the retry handler in initViews.
        if(!NetWorkUtils.isNetConnect(getActivityContext())) {
            mLoadFailedView.setSeeMoreBtnVisible(true);
            mScroll.setVisibility(View.GONE);
        } else {
            mPresenter.onRequestLoadFormService(userBean.getToken());
            mLoadFailedView.setVisibility(View.GONE);
            mScroll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDialogView(String message) {
        // Each call builds a new dialog and overwrites the field, so hideDialogView dismisses only
        // the latest one.
        mSpinner = new ProgressDialog(this);
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage(message);
        mSpinner.show();
        mSpinner.setCancelable(true);
    }

    @Override
    public void hideDialogView() {
        // The null check makes a second hide call do nothing.
        if (mSpinner != null) {
            mSpinner.dismiss();
            mSpinner = null;
        }
    }

    @Override
    public void onResultPayForData(List<RechargeModel> list) {
        Observable.just(list)
                .doOnNext(new Consumer<List<RechargeModel>>() {
                    @Override
                    public void accept(@NonNull List<RechargeModel> payForHuangDouModels) throws Exception {
                        // Row count is the ceiling of size / 3: 7 items give 7 / 3 + 1 = 3 rows,
                        // and 6 items give 2.
                        int i = 0;
                        if (payForHuangDouModels.size() % 3 == 0) {
                            i = payForHuangDouModels.size() / 3;
                        } else {
                            i = payForHuangDouModels.size() / 3 + 1;
                        }
                        // Grid height: row count times item height plus the top margin of each row
                        int height = (getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(MyAccountActivity.this, 30))
                                / 3 * i / 3 * 2 + DensityUtil.dpToPx(MyAccountActivity.this, 15) * i;
                        // Integer math, left to right: at 1080px and 3x density with 3 rows it is
                        // 990 / 3 = 330, times 3 = 990, / 3 = 330, times 2 = 660, plus 45 * 3 =
                        // 135, giving 795px as the grid's fixed height.
                        mRecycler.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                                height));
                    }
                })
                .subscribe(new Consumer<List<RechargeModel>>() {
                    @Override
                    public void accept(@NonNull List<RechargeModel> payForHuangDouModels) throws Exception {
                        // Every new list moves the selection to its last package before the
                        // adapter data is swapped.
                        mPayNumber = payForHuangDouModels.size() - 1;
                        mAdapter.replaceAll(payForHuangDouModels);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failure in the sizing step lands here and shows the exception message
                        // as a toast.
                        ShowToast.Short(getActivityContext(), throwable.getMessage());
                    }
                });
    }

    @Override
    public void onResultAlipayCreateSuccess(AlipayCreateResponseModel alipayCreateResponseModel) {
        // The order now exists on the server; the presenter starts the Alipay payment from it.
        mPresenter.onRequestAlipay(alipayCreateResponseModel);
    }

    @Override
    public void onResultWeiXinCreateSuccess(WePayPrepayResponseModel wePayPrepayResponseModel) {
        mPresenter.onRequestWinXinPay(wePayPrepayResponseModel);
    }

    @Subscribe
    public void onPayForStatus(PayStatusEvent payStatusEvent) {
        // On success, doOnNext shows the overlay and requests a fresh load at once. delay then
        // waits 3 seconds on RxJava's computation scheduler, so observeOn moves the analytics and
        // overlay removal back to the main thread.
        if (payStatusEvent.isPaySuccess()) {
            Observable.just(1)
                    .doOnNext(new Consumer<Integer>() {
                        @Override
                        public void accept(@NonNull Integer integer) throws Exception {
                            showPayForHuangDouSuccess();
                            mPresenter.onRequestLoadFormService(userBean.getToken());
                        }
                    })
                    .delay(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(@NonNull Integer integer) throws Exception {
                            // Both analytics calls read the package at mPayNumber as it stands
                            // when the delay ends.
                            CustomEventSender.saveRechargePayCompleteEvent(StringUtil.makeSafe(mAdapter.getItem(mPayNumber).getId()));
                            UBT.rechargePayComplete(mAdapter.getItem(mPayNumber).getId());
                            hindPayForHuangDouSuccess();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {

                        }
                    });
        } else {
            // Any non-success status only shows a failure toast.
            ShowToast.Short(getActivityContext(), "充值失败！");
        }
    }

    private void showPayForHuangDouSuccess() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.select_photo_popup_in, 0);
        // Arguments are set after add but before commit, carrying the coin count of the currently
        // selected package.
        if (mPayForHuangDouSuccessFragment == null) {
            mPayForHuangDouSuccessFragment = new PayForHuangDouSuccessFragment();
        }
        fragmentTransaction.add(R.id.rel, mPayForHuangDouSuccessFragment);
        Bundle bundle = new Bundle();
        bundle.putLong("pay_amount", mAdapter.getItem(mPayNumber).getCoinCount());
        mPayForHuangDouSuccessFragment.setArguments(bundle);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hindPayForHuangDouSuccess() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.select_photo_popup_in, 0);
        // Removes the instance added by showPayForHuangDouSuccess. commitAllowingStateLoss does
        // not throw if the activity state was saved during the 3-second wait.
        fragmentTransaction.remove(mPayForHuangDouSuccessFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onResultMoneyNumber(String money) throws Exception {
        // Refreshes the cached user info, then writes the balance string into the first txt_money
        // view found from the activity.
        UserService.getInstance().updateUserInfo(this);
        AppCompatTextView textView = findViewById(R.id.txt_money);
        textView.setText(money);
    }

    @Override
    public void onDestroy() {
        // Stops event delivery once the activity is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
