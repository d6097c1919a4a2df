/*
 * Lets a user withdraw part or all of a fund balance to a bound account. It loads the balance,
 * account name and remaining daily withdrawal count, checks the typed amount on every text change,
 * and asks for a verification code before submitting. The activity is the view for two presenters
 * nested in it. Each presenter runs its API call on an IO thread, delivers results on the main
 * thread and holds the activity only through weak references. A successful transfer opens the
 * success screen and finishes this one.
 */
package io.zaltevia.valmeto.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;

import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.RewardFundInfoModel;
import io.zaltevia.valmeto.fragment.TransferToMyAccountCodeFragment;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * Implements both view contracts, so the same instance receives the fund-loading results and the
 * transfer results.
 */
public class TransferToMyAccountActivity extends SkeletonBaseActivity implements TransferToMyAccountContract.TransferToMyAccountView,ReadFundContract.ReadFundView {


    /**
     * 标题
     */
    private TitleView mTitleView;
    /**
     * 支付宝账户名称
     */
    private AppCompatTextView mAlipayBindAccountName;
    /**
     * 提现数量输入框
     */
    private AppCompatEditText mTransferNumber;
    /**
     * 清理输入框文字
     */
    private AppCompatImageView mClearTransferNumber;
    /**
     * 全部提现
     */
    private AppCompatTextView mTransferAll;
    /**
     * 确认提现按钮
     */
    private AppCompatTextView mConfirmTransfer;

    /**
     * 提现错误提示
     */
    private AppCompatTextView mTransferHint;

    /**
     * 今日还可以提现次数
     */
    private AppCompatTextView mTimesTodayCouldTransfer;

    private ProgressDialog mProgressDialog;

    /**
     * Null until onGetFundData runs; while it is null, switchTransferStatus keeps the confirm
     * button disabled for any text.
     */
    private Double mBalance;
    /**
     * Read once in onCreate; stays null if the config key is missing or not numeric, and then
     * every parseable amount within the balance shows the unavailable hint.
     */
    private Double mMinAmount;

    private void findViews() {

        mTitleView = findViewById(R.id.title_view);
        mAlipayBindAccountName = findViewById(R.id.alipay_bind_account_name);
        mTransferNumber = findViewById(R.id.transfer_number);
        mClearTransferNumber = findViewById(R.id.clear_transfer_number);
        mTransferAll = findViewById(R.id.transfer_all);
        mConfirmTransfer = findViewById(R.id.confirm_transfer);
        mTransferHint = findViewById(R.id.transfer_hint);
        mTimesTodayCouldTransfer = findViewById(R.id.times_today_could_transfer);

    }

    public static void launch(AppCompatActivity activity) {

        Intent intent = new Intent(activity, TransferToMyAccountActivity.class);
        activity.startActivity(intent);

    }

    /**
     * Recomputes the clear icon, the confirm button and the hint for the given text, then trims
     * the input to two decimal places. Checks run in this order: empty, balance not loaded,
     * unparseable, above balance, no minimum configured, below minimum. The first match disables
     * the button. Example with balance 10.0 and minimum 1.0: "0.5" shows the minimum hint, "12"
     * shows the over-balance hint, and "5" enables the button.
     */
    private void switchTransferStatus(String text) {

        if (TextUtils.isEmpty(text)) {
            mClearTransferNumber.setVisibility(View.GONE);
            mConfirmTransfer.setEnabled(false);
            mTransferHint.setText("");
        } else {
            mClearTransferNumber.setVisibility(View.VISIBLE);
            if (mBalance == null) {
                mConfirmTransfer.setEnabled(false);
                mTransferHint.setText("");
            } else {
                Double value = null;
                try {
                    value = Double.valueOf(text);
                } catch (Exception e) {

                }
                if (value == null) {
                    mConfirmTransfer.setEnabled(false);
                    mTransferHint.setText("");
                } else {
                    if (value > mBalance) {
                        mConfirmTransfer.setEnabled(false);
                        mTransferHint.setText("金额已超过可提现金额");
                    } else {
                        if (mMinAmount == null) {
                            mConfirmTransfer.setEnabled(false);
                            mTransferHint.setText("暂时无法提现");
                        } else if (value < mMinAmount) {
                            mConfirmTransfer.setEnabled(false);
                            mTransferHint.setText("最低提现金额不得少于" + mMinAmount + "元");
                        } else {
                            mConfirmTransfer.setEnabled(true);
                            mTransferHint.setText("");
                        }
                    }
                }
            }


            // Example: "12.345" splits into "12" and "345". The fraction is longer than two
            // digits, so the text is cut to its first 2 + 3 = 5 characters, "12.34". "12." yields
            // one part because split drops trailing empty strings, so it is left as typed.
            String[] split = text.split("\\.");
            if (split.length > 1) {
                String first = split[0];
                String pointLast = split[1];
                if (pointLast.length() > 2) {
                    //小数点后超过两位，截断为两位
                    text = text.substring(0, first.length() + 3);
                    // The old selection is clamped to the shorter text, because setSelection past
                    // the end of the text throws.
                    int selectionStart = mTransferNumber.getSelectionStart();
                    int selectionEnd = mTransferNumber.getSelectionEnd();
                    selectionStart = text.length() < selectionStart ? text.length() : selectionStart;
                    selectionEnd = text.length() < selectionEnd ? text.length() : selectionEnd;
                    // setText fires the after-text-change subscription again, so the truncated
                    // value is checked anew; the checks above ran on the untruncated number.
                    mTransferNumber.setText(text);
                    mTransferNumber.setSelection(selectionStart, selectionEnd);
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_to_my_account);
        findViews();

        mProgressDialog = new ProgressDialog(getActivityContext());
        mProgressDialog.setMessage("请稍候...");

        // Any exception from loading or parsing the config value is swallowed, which leaves
        // mMinAmount null.
        try {
            mMinAmount = Double.valueOf(ServerSideConfigManager.getInstance().loadConfig().getString("withdraw.min.amount"));
        } catch (Exception e) {

        }


        mTitleView.setTitleText("提现");
        mTitleView.showBackButton();

        mConfirmTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-checks the amount against the balance before the verification code is
                // requested; an amount over the balance only shows a toast.
                Double count = Double.valueOf(mTransferNumber.getText().toString());
                if (mBalance == null || count > mBalance) {
                    ShowToast.Short(getActivityContext(), "提现金额不能大于余额");
                    return;
                }
                transferToMyAccount(count, TransferToMyAccountActivity.this);
            }
        });

        mClearTransferNumber.setVisibility(View.GONE);
        mClearTransferNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTransferNumber.setText("");
                switchTransferStatus(mTransferNumber.getText().toString());
            }
        });

        mTransferAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBalance != null) {
                    // Fills in the full balance in Double.toString form, so 12.5 becomes "12.5",
                    // and moves the cursor to the end of the text.
                    mTransferNumber.setText(mBalance.toString());
                    switchTransferStatus(mBalance.toString());
                    mTransferNumber.setSelection(mTransferNumber.getText().toString().length());
                }
            }
        });

        // Fund data loads asynchronously; until onGetFundData runs, the checks keep the confirm
        // button disabled.
        String token = UserService.getInstance().getUserBean().getToken();
        new ReadFundPresenter(this, this).getReadFundData(token);

        // Runs the checks after each edit, including edits made by setText elsewhere in this
        // class.
        RxTextView.afterTextChangeEvents(mTransferNumber).subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
            @Override
            public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                String text = mTransferNumber.getText().toString();
                switchTransferStatus(text);
            }
        });

        // Focus and the delayed keyboard request happen only when the input method service is
        // available.
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            mTransferNumber.requestFocus();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(mTransferNumber, 0);
                }
            }, 250);

        }

    }

    @Override
    public void onGetFundData(Double balance, String alipayBindAccountName, int todayCouldTransfer) {

        mBalance = balance;

        // The hint shows the balance at a fixed 14 dp; the true flag selects density-independent
        // units. A balance of 8.0 reads with "8.0" inside the text.
        SpannableString spannableString = new SpannableString("可提现" + balance + "元");
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTransferNumber.setHint(spannableString);
        // Re-checks any text typed before the balance arrived, since that text was blocked while
        // mBalance was null.
        switchTransferStatus(mTransferNumber.getText().toString());
        if (TextUtils.isEmpty(alipayBindAccountName)) {
            mAlipayBindAccountName.setText("未绑定支付宝账号");
        } else {
            mAlipayBindAccountName.setText(alipayBindAccountName);
        }
        mTimesTodayCouldTransfer.setText("支付宝今日还可以提现" + todayCouldTransfer + "次");

    }

    @Override
    public void onGetFundDataFailure(Throwable throwable) {
        Log.e("onGetFundDataFailure", throwable.getMessage(), throwable);
        ShowToast.Short(getActivityContext(), "获取阅读基金信息失败");
    }


    /**
     * Loads fund info for a token. The context and the view are held weakly, so a closed activity
     * is not kept alive and its callbacks are skipped.
     */
    public static class ReadFundPresenter implements ReadFundContract.ReadFundPresenter {

        private final WeakReference<Context> mContext;
        private final WeakReference<ReadFundContract.ReadFundView> mView;

        public ReadFundPresenter(Context context, ReadFundContract.ReadFundView view) {
            mContext = new WeakReference<Context>(context);
            mView = new WeakReference<ReadFundContract.ReadFundView>(view);
        }

        @Override
        public void getReadFundData(String token) {

            // just(1) only seeds the chain, so the API call inside flatMap runs on the IO
            // scheduler; results and errors are switched back to the main thread.
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<RewardFundInfoModel>>() {
                        @Override
                        public ObservableSource<RewardFundInfoModel> apply(Integer integer) throws Exception {
                            return AppApi.getRewardFundInfo(mContext.get(), token);
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<RewardFundInfoModel>() {
                        @Override
                        public void accept(RewardFundInfoModel readFundModel) throws Exception {

                            if (mView.get() != null) {
                                // An account with a positive linked user id but no name still
                                // shows as bound rather than falling back to the unbound label.
                                if(TextUtils.isEmpty(readFundModel.accountName) && readFundModel.aliPayUserId>0){
                                    readFundModel.accountName = "已绑定";
                                }
                                // currentBonus becomes the withdrawable balance, and widrawCount
                                // becomes the remaining count for today.
                                mView.get().onGetFundData(readFundModel.currentBonus, readFundModel.accountName,readFundModel.widrawCount);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (mView.get() != null) {
                                mView.get().onGetFundDataFailure(throwable);
                            }
                        }
                    });

        }

    }

    /**
     * 确认转入账户
     *
     * @param transferToMyAccountView view
     */

    private void transferToMyAccount(Double amount, TransferToMyAccountContract.TransferToMyAccountView transferToMyAccountView) {
        // Each code emitted by the verification-code fragment shows the progress dialog if it is
        // not already showing and starts a fresh presenter call. The dialog is closed by
        // onTransferSuccess or onTransferFailure.
        String token = UserService.getInstance().getUserBean().getToken();
        TransferToMyAccountCodeFragment.launch(this)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String verificationCode) throws Exception {
                        if (!mProgressDialog.isShowing()) {
                            mProgressDialog.show();
                        }
                        new TransferToMyAccountPresenter(getActivityContext(), transferToMyAccountView)
                                .transferToMyAccount(token, amount, verificationCode);
                    }
                });
    }

    /**
     * Submits the withdrawal with the same threading and weak-reference pattern as
     * ReadFundPresenter. The amount passed to onTransferSuccess is the value the API emits, not
     * the one requested.
     */
    public static class TransferToMyAccountPresenter implements TransferToMyAccountContract.TransferToMyAccountPresenter {

        public final WeakReference<Context> mContext;
        private final WeakReference<TransferToMyAccountContract.TransferToMyAccountView> mView;

        public TransferToMyAccountPresenter(Context context, TransferToMyAccountContract.TransferToMyAccountView view) {
            mContext = new WeakReference<Context>(context);
            mView = new WeakReference<TransferToMyAccountContract.TransferToMyAccountView>(view);
        }

        @Override
        public void transferToMyAccount(String token, Double amount, String verifyCode) {
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<Double>>() {
                        @Override
                        public ObservableSource<Double> apply(Integer integer) throws Exception {
                            return AppApi.transferToMyAccount(mContext.get(), token, amount, verifyCode);
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Double>() {
                        @Override
                        public void accept(Double amount) throws Exception {

                            if (mView.get() != null) {
                                mView.get().onTransferSuccess(amount);
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            if (mView.get() != null) {
                                mView.get().onTransferFailure(throwable);
                            }
                        }
                    });
        }


    }

    @Override
    public void onTransferFailure(Throwable throwable) {
        // Dismisses the dialog and shows the error message as a toast; unlike on success, the code
        // fragment is not dismissed here.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        Log.e("TransferToMyAccount", throwable.getMessage(), throwable);
        ShowToast.Short(getActivityContext(), throwable.getMessage());


    }

    @Override
    public void onTransferSuccess(Double amount) {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Closes the code fragment and opens the success screen with the displayed account name
        // and the returned amount. It then finishes this activity, so back navigation does not
        // return to the form.
        TransferToMyAccountCodeFragment.disMiss(this);
        TransferToMyAccountSuccessActivity.launch(this, mAlipayBindAccountName.getText().toString(), amount.toString());
        //记录支付宝提现成功UBT
        UBT.userBonusWithdrawSuccess();
        finish();
    }
}
