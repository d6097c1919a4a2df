/*
 * Shows the user's account: the balance, a dot marking new orders, and entries for recharging, the
 * order list, the available invoices and an exchange code page. Each resume attaches throttled
 * click handlers and, when the device is online and the user is logged in, asks the presenter for
 * the balance and the order count. The presenter reports back through onResultMoneyNumber and the
 * order count callbacks. New orders are detected by comparing the count from the server with the
 * last count stored under a per-user key, which is written when the user opens the order list. A
 * successful payment event also refreshes the balance.
 */
package io.zaltevia.valmeto.invoice;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/app/MyAccountActivityNew")
public class MyAccountActivityNew extends SkeletonUMBaseActivity implements InvoiceContract.MyAccountNew.MyAccountNewView{

    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.func_charge)
    public AppCompatTextView mFuncCharge;
    @BindView(R.id.account_balance)
    public AppCompatTextView mAccountBalance;
    @BindView(R.id.bg_click)
    public View mBgClick;
    @BindView(R.id.stub_icon_order_list)
    public AppCompatImageView mStubIconOrderList;
    @BindView(R.id.stub_text_order_list)
    public AppCompatTextView mStubTextOrderList;
    @BindView(R.id.text_sub_order_list)
    public AppCompatTextView mTextSubOrderList;
    @BindView(R.id.icon_dot_order_list)
    public View mIconDotOrderList;
    @BindView(R.id.actual_click_order_list)
    public View mClickOrderList;
    @BindView(R.id.stub_icon_invoice_list)
    public AppCompatImageView mStubIconInvoiceList;
    @BindView(R.id.stub_text_invoice_list)
    public AppCompatTextView mStubTextInvoiceList;
    @BindView(R.id.actual_click_invoice_list)
    public View mClickInvoiceList;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.stub_account_balance_1)
    public AppCompatTextView mStubAccountBalance1;
    @BindView(R.id.stub_account_pic_1)
    public AppCompatImageView mStubAccountPic1;
    @BindView(R.id.actual_click_exchange_code)
    public View mClickExchangeCode;
    @BindView(R.id.stub_decorator_1)
    public View mStubDecorator1;

    private ProgressDialog mSpinner;
    private MyAccountNewPresenterImpl mPresenter;

    public CompositeDisposable compositeDisposable;
    /**
     * Holds the latest order count from the server and is null until the first successful count.
     * It is saved as the seen count when the order list is opened.
     */
    private Integer mCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_new);
        unbinder = ButterKnife.bind(this);

        // The presenter must exist before any request is made; the first request comes from
        // onResume, which runs after this.
        initPresenter();

        initView();
    }

    private void initView() {
        mTitleView.showBackButton();
        mTitleView.setTitleText("我的账户");
        // Retrying from the failure view runs the same checks and requests as a resume does.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                aheadRequest();
            }
        });
    }

    private void initPresenter() {
        mPresenter = new MyAccountNewPresenterImpl(this);
    }

    /**
     * Collects subscriptions, including the click handlers from initClick, so that onDestroy can
     * dispose them all. The container is created on first use.
     */
    public void addDisposable(@NonNull Disposable... disposables) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        for (Disposable disposable : disposables) {
            compositeDisposable.add(disposable);
        }
    }

    public void clearDisposable() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        clearDisposable();
    }

    @Subscribe
    public void onPayForStatus(PayStatusEvent event) {
        // A successful payment refreshes the balance from the server; any other outcome only shows
        // a toast.
        if (event.isPaySuccess()) {
            mPresenter.onRequestBalance(userBean.getToken());
        } else {
            ShowToast.Short(getActivityContext(), "充值失败！");
        }
    }

    private void initClick() {
        // Each handler ignores further clicks for 600 ms after one it lets through, so a quick
        // double tap opens a screen once. Errors are only printed.
        addDisposable(RxView.clicks(mFuncCharge)
                .throttleFirst(600, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        AppLauncher.myAccountActivity(getActivityContext());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }),
                RxView.clicks(mClickOrderList)
                .throttleFirst(600,TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ARouter.getInstance().build("/app/OrderListActivity").withInt("ORDER_TYPE", 0).navigation();
                        // Opening the order list records the current count as seen, so the dot
                        // stays hidden until the server reports a higher count. Example: with 3
                        // stored and 5 from the server, the dot shows; after this tap 5 is stored
                        // and the dot stays off until the count exceeds 5.
                        if(mCount != null) {
                            String key = UserService.getInstance().getUserBean().getUid() + "_INVOICE_ORDER_COUNT";
                            AppConfigManager.getInstance().setConfig(key, mCount);
                        }
                        // The dot is hidden even when no count has arrived yet and nothing was
                        // stored.
                        showOrderUnread(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }),
                RxView.clicks(mClickInvoiceList)
                .throttleFirst(600,TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception{
                        InvoiceAvailableListActivity.launch(getActivityContext());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }),
                RxView.clicks(mClickExchangeCode)
                .throttleFirst(600,TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The click is reported to the event sender before the exchange page opens
                        // with sharing turned off.
                        CustomEventSender.ClickEvent("1", "u130");
                        WebViewHelper.launcher(Api.API_CARD + Api.EXCHANGE).isShare(false).launch(getActivityContext());

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void showDialogView(String loadingMessage) {
        mSpinner = new ProgressDialog(this);
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage(loadingMessage);
        mSpinner.show();
        mSpinner.setCancelable(true);
    }

    @Override
    public void hideDialogView() {
        if (mSpinner != null) {
            mSpinner.dismiss();
            mSpinner = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handlers and data are set up on every resume rather than once in onCreate, so returning
        // from the order list or a payment page refreshes both the balance and the dot.
        initClick();
        aheadRequest();
    }

    private void aheadRequest() {
        // Without a network, only the retry button of the failure view is shown and no request is
        // made. A logged-out user closes the screen. Otherwise both requests start and the failure
        // view is hidden.
        if (!NetWorkUtils.isNetConnect(this)) {
            mLoadFailedView.setSeeMoreBtnVisible(true);
        } else if (!UserService.getInstance().isLoggedIn()) {
            finish();
        } else {
            mPresenter.onRequestBalance(userBean.getToken());
            mPresenter.onRequestOrderCount();
            mLoadFailedView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResultMoneyNumber(String balanceNumber) {
        // Besides showing the balance string as received, this refreshes the user info through
        // UserService.
        UserService.getInstance().updateUserInfo(this);
        mAccountBalance.setText(balanceNumber);
    }

    @Override
    public void onResultOrderCountFailed(String msg) {
        // A failed count request hides the dot rather than keeping an old one on screen.
        showOrderUnread(false);
    }

    @Override
    public void onResultOrderCountSuccess(int unreadCount) {
        String key = UserService.getInstance().getUserBean().getUid() + "_INVOICE_ORDER_COUNT";
        // The stored seen count defaults to 0, so for a user with no stored value any positive
        // count shows the dot.
        int cache = AppConfigManager.getInstance().getInt(key, 0);
        showOrderUnread(cache < unreadCount);
        mCount = unreadCount;
    }

    /**
     * The label and the dot are always shown or hidden together.
     */
    private void showOrderUnread(boolean show) {
        if (show) {
            mTextSubOrderList.setVisibility(View.VISIBLE);
            mIconDotOrderList.setVisibility(View.VISIBLE);
        }else {
            mTextSubOrderList.setVisibility(View.GONE);
            mIconDotOrderList.setVisibility(View.GONE);
        }
    }
}
