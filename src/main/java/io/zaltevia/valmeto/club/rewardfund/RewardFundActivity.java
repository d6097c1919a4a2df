/*
 * Shows the user's reward fund balance and lets them bind a payment account through the Alipay SDK
 * authorization flow, which also gates withdrawal. onCreate binds the views, sets up the title bar
 * and the withdrawal rule text, creates RewardFundPresenter and wires throttled clicks. Each
 * onResume asks the presenter to reload the fund info, which arrives in onResultGetRecordsSuccess.
 * Binding runs in the nested BindAliPayAccountPresenter: fetch an auth string, run PayTask, check
 * its status, upload the auth code, then report to onBindSuccess or onBindFailure on the main
 * thread. The visibility of mIvBindingArrow serves as the shared "not yet bound" flag that the
 * withdraw click reads.
 */
package io.zaltevia.valmeto.club.rewardfund;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.BindPayAccountContract;
import io.zaltevia.valmeto.activity.TransferToMyAccountActivity;
import io.zaltevia.valmeto.alipay.AuthResult;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.RewardFundInfoModel;
import io.zaltevia.valmeto.club.rewardfund.records.RewardFundRecordsActivity;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * 我的收益
 */

public class RewardFundActivity extends SkeletonBaseActivity implements RewardFundContract.RewardFundView, BindPayAccountContract.BindPayAccountView {
    private static final String TAG = "RewardFundActivity";

    /**
     * These six views are filled by ButterKnife.bind in onCreate through
     * RewardFundActivity_ViewBinding and set back to null by its unbind, so they can only be used
     * between those two calls.
     */
    @BindView(R.id.titleView)
    public TitleView mTitleView;

    @BindView(R.id.tv_reward_fund_amount)
    public AppCompatTextView mTvRewardFundAmount;

    @BindView(R.id.tv_binding)
    public AppCompatTextView mTvBinding;

    /**
     * Visible only while no account is bound. The withdraw click reads this visibility, not the
     * server data, to choose between binding and transferring.
     */
    @BindView(R.id.iv_binding_arrow)
    public AppCompatImageView mIvBindingArrow;


    @BindView(R.id.tv_withdrawals)
    public AppCompatTextView mTvWithdrawals;

    @BindView(R.id.withdrawals_des)
    public AppCompatTextView mWithdrawalsDes;


    private RewardFundPresenter mPresenter;
    /**
     * Holds the dialog of the latest bind attempt. Each click creates a new dialog and overwrites
     * this field, and the bind callbacks dismiss whichever dialog is stored here.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_fund);
        // unbinder comes from the base activity. Binding must come before initTitle and
        // initClickListener, because both dereference the bound views.
        unbinder = ButterKnife.bind(this);
        initTitle();
        initPresenter();
        initClickListener();
    }


    private void initClickListener() {
        // throttleFirst passes the first click in each 500 ms window and drops the rest, so a
        // double tap starts only one bind flow.
        RxView.clicks(mTvBinding)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // The dialog is shown before the network call and cannot be closed by
                        // touching outside it. It is dismissed in onBindSuccess or onBindFailure.
                        mProgressDialog = new ProgressDialog(getActivityContext());
                        mProgressDialog.setMessage("请稍候...");
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.show();
                        BindAliPayAccountPresenter bindAliPayAccountPresenter = new BindAliPayAccountPresenter(RewardFundActivity.this, RewardFundActivity.this);
                        // A fresh presenter is created for each click. It holds this activity only
                        // weakly, so its results are dropped if the reference has been cleared.
                        bindAliPayAccountPresenter.bindPayAccount(UserService.getInstance().getUserBean().getToken());
                    }
                });

        RxView.clicks(mTvWithdrawals)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // A visible arrow means not yet bound; both onResultGetRecordsSuccess and
                        // onBindSuccess set it. In that case withdrawing first runs the same bind
                        // flow as the binding label. Once bound, withdrawing opens the transfer
                        // screen instead.
                        if (mIvBindingArrow.getVisibility() == View.VISIBLE) {
                            mProgressDialog = new ProgressDialog(getActivityContext());
                            mProgressDialog.setMessage("请稍候...");
                            mProgressDialog.setCanceledOnTouchOutside(false);
                            mProgressDialog.show();
                            BindAliPayAccountPresenter bindAliPayAccountPresenter = new BindAliPayAccountPresenter(RewardFundActivity.this, RewardFundActivity.this);
                            bindAliPayAccountPresenter.bindPayAccount(UserService.getInstance().getUserBean().getToken());
                        } else {
                            TransferToMyAccountActivity.launch(getActivityContext());
                        }
                    }
                });

    }


    private void initPresenter() {
        // The activity serves both as the view callback and as the FragmentActivity context for
        // the presenter.
        mPresenter = new RewardFundPresenter(this, this);
    }

    private void initTitle() {
        mTitleView.setRightButtonText("查看记录");
        mTitleView.setRightButtonTextColor(R.color.default_yellow);
        mTitleView.setTitleText("我的奖励基金");
        mTitleView.showBackButton();
        mTitleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {
                startActivity(new Intent(getActivityContext(), RewardFundRecordsActivity.class));
                UBT.userBonusRecordsClick();
                return true;
            }
        });
        // Reads withdraw.min.amount from the server-side config and formats it into the
        // withdrawals_rule string. If loading or formatting throws, the exception is swallowed and
        // mWithdrawalsDes keeps the text the layout gave it.
        try {
            String minAmount = ServerSideConfigManager.getInstance().loadConfig().getString("withdraw.min.amount");
            mWithdrawalsDes.setText(String.format(getString(R.string.withdrawals_rule), minAmount));
        } catch (Exception e) {
        }

    }

    @Override
    public void onResultGetRecordsSuccess(RewardFundInfoModel data) {


        // %.2f rounds to two decimals, so a currentBonus of 3.456 shows as 3.46. The pattern uses
        // the default locale, so the decimal separator follows the device settings.
        mTvRewardFundAmount.setText(String.format("%.2f", data.currentBonus));
        // aliPayUserId > 0 counts as bound. The label then shows accountName, or 已绑定 when that
        // name is empty; an id of 0 or less shows 立即绑定.
        mTvBinding.setText(data.aliPayUserId > 0 ?
                TextUtils.isEmpty(data.accountName) ? "已绑定" : data.accountName : "立即绑定");
        // A disabled view receives no clicks, so once bound the label's click stream no longer
        // starts a new bind flow.
        mTvBinding.setEnabled(!(data.aliPayUserId > 0));
        mIvBindingArrow.setVisibility(data.aliPayUserId > 0 ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the balance and binding state each time
        // the screen returns to the foreground, for example after the records or transfer screen
        // closes.
        mPresenter.onRequestRewardFundInfo();
    }

    @Override
    public void onBindSuccess(String accountName) {
        // Dismisses only if a dialog exists and is still showing, for example not already
        // cancelled with the back key.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        ShowToast.Short(this, "绑定成功");
        // Mirrors the bound branch of onResultGetRecordsSuccess immediately, without waiting for
        // the next reload.
        mTvBinding.setEnabled(false);
        mTvBinding.setText(TextUtils.isEmpty(accountName) ? "已绑定" : accountName);
        mIvBindingArrow.setVisibility(View.GONE);
        UBT.userBonusBindSuccess();
    }

    @Override
    public void onBindFailure(Throwable throwable) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // AuthException carries the PayTask resultStatus. Codes 4000 and 6001 end silently, with
        // no log and no toast. Any other code is logged and shown as its "status:memo" message.
        if (throwable instanceof AuthException) {
            AuthException authException = (AuthException) throwable;
            if (!"4000".equals(authException.getCode()) && !"6001".equals(authException.getCode())) {
                Log.e(TAG, throwable.getMessage(), throwable);
                ShowToast.Short(this, !TextUtils.isEmpty(throwable.getMessage()) ? throwable.getMessage() : "绑定失败，可点击重试");
            }
        } else {
            // For network and other errors, logs the throwable, then toasts its message, or the
            // retry text when the message is null or empty.
            Log.e(TAG, throwable.getMessage(), throwable);
            ShowToast.Short(this, !TextUtils.isEmpty(throwable.getMessage()) ? throwable.getMessage() : "绑定失败，可点击重试");
        }
    }

    /**
     * Runs the whole binding chain once per bindPayAccount call. Both the view and the activity
     * are held weakly, and when the view reference is cleared the success and failure callbacks
     * are skipped.
     */
    public static class BindAliPayAccountPresenter implements BindPayAccountContract.BindPayAccountPresenter {
        private final WeakReference<BindPayAccountContract.BindPayAccountView> mView;
        private final WeakReference<AppCompatActivity> mActivity;

        public BindAliPayAccountPresenter(AppCompatActivity activity, BindPayAccountContract.BindPayAccountView view) {
            mView = new WeakReference<>(view);
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void bindPayAccount(String token) {
            // just(1) only seeds the chain; observeOn(Schedulers.io()) moves every following step,
            // including PayTask.pay, off the main thread.
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(Integer integer) throws Exception {
                            // Asks the server, with the user token, for the authorization string
                            // that PayTask runs next.
                            return AppApi.getPayBindAuthUrl(mActivity.get(), token);
                        }
                    })
                    .map(new Function<String, AuthResult>() {
                        @Override
                        public AuthResult apply(String s) throws Exception {
                            PayTask payTask = new PayTask(mActivity.get());
                            // 调用授权接口，获取授权结果
                            String result = payTask.pay(s, false);
                            // AuthResult parses the raw SDK result. Only status 9000 continues
                            // down the chain. Any other status becomes an AuthException whose
                            // message joins status and memo, so status S with memo M gives "S:M".
                            AuthResult authResult = new AuthResult(result);
                            String resultStatus = authResult.getResultStatus();
                            if (!TextUtils.equals(resultStatus, "9000")) {
                                throw new AuthException(authResult.getResultStatus(), authResult.getResultStatus() + ":" + authResult.getMemo());
                            }
                            return authResult;
                        }
                    })
                    .map(new Function<AuthResult, String>() {
                        @Override
                        public String apply(AuthResult authResult) throws Exception {
                            return authResult.getAuthCode();
                        }
                    })
                    .flatMap(new Function<String, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(String s) throws Exception {
                            // Uploads the auth code with the same token. The string the server
                            // emits becomes the accountName passed to onBindSuccess.
                            return AppApi.uploadAuthCode(mActivity.get(), token, s);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // Runs on the main thread. An error thrown by any step above skips
                            // this consumer and reaches the second one.
                            if (mView.get() != null) {
                                mView.get().onBindSuccess(s);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (mView.get() != null) {
                                mView.get().onBindFailure(throwable);
                            }
                        }
                    });
        }


    }

    /**
     * Keeps the PayTask result status separate from the message so that onBindFailure can filter
     * by code.
     */
    public static class AuthException extends Exception {
        private final String mCode;

        public AuthException(String code, String message) {
            super(message);
            mCode = code;
        }

        public String getCode() {
            return mCode;
        }
    }
}
