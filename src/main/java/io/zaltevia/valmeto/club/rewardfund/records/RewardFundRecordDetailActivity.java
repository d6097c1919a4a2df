/*
 * Shows one reward fund record that arrives in the launching Intent. createIntent stores the
 * record as an extra, and onCreate binds the views, reads the record back in initData, fills
 * either the withdrawal panel or the income panel in initView according to tradeType, and then
 * wires the copy button. mModel is shared by initView and the copy handler, so initData must run
 * before both of them. The views must also be bound before initView writes to them.
 */
package io.zaltevia.valmeto.club.rewardfund.records;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.textview.ResizeFontTextView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.RewardFundRecordModel;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class RewardFundRecordDetailActivity extends AppCompatActivity {

    /**
     * Extra key shared by createIntent and initData; initData reads the record back with
     * getSerializableExtra under this same key.
     */
    public static final String REWARD_FUND_RECORD_MODEL = "REWARD_FUND_RECORD_MODEL";

    @BindView(R.id.titleView)
    public TitleView mTitleView;
    @BindView(R.id.tv_withdrawals_amount)
    public AppCompatTextView mTvWithdrawalsAmount;
    @BindView(R.id.tv_withdrawals_title)
    public AppCompatTextView mTvWithdrawalsTitle;
    @BindView(R.id.tv_withdrawals_time_name)
    public AppCompatTextView mTvWithdrawalsTimeName;
    @BindView(R.id.tv_withdrawals_time)
    public AppCompatTextView mTvWithdrawalsTime;
    @BindView(R.id.tv_withdrawals_account_name)
    public AppCompatTextView mTvWithdrawalsAccountName;
    @BindView(R.id.tv_withdrawals_account)
    public AppCompatTextView mTvWithdrawalsAccount;
    @BindView(R.id.tv_withdrawals_order_number_name)
    public AppCompatTextView mTvWithdrawalsOrderNumberName;
    @BindView(R.id.tv_withdrawals_order_number_copy)
    public AppCompatTextView mTvWithdrawalsOrderNumberCopy;
    @BindView(R.id.tv_withdrawals_order_number)
    public ResizeFontTextView mTvWithdrawalsOrderNumber;
    @BindView(R.id.cl_withdrawals)
    public ConstraintLayout mClWithdrawals;
    @BindView(R.id.tv_income_amount)
    public AppCompatTextView mTvIncomeAmount;
    @BindView(R.id.tv_income_title)
    public AppCompatTextView mTvIncomeTitle;
    @BindView(R.id.tv_income_time_name)
    public AppCompatTextView mTvIncomeTimeName;
    @BindView(R.id.tv_income_time)
    public AppCompatTextView mTvIncomeTime;
    @BindView(R.id.tv_income_source_name)
    public AppCompatTextView mTvIncomeSourceName;
    @BindView(R.id.tv_income_source)
    public AppCompatTextView mTvIncomeSource;
    @BindView(R.id.cl_income)
    public ConstraintLayout mClIncome;

    /**
     * Set from ButterKnife.bind in onCreate and released in onDestroy; it stays null if onCreate
     * never reached the bind call.
     */
    private Unbinder unbinder;

    /**
     * The record this screen shows, set once in initData and read by initView and by the copy
     * click handler.
     */
    private RewardFundRecordModel mModel;

    public static Intent createIntent(Context context, RewardFundRecordModel model) {
        Intent starter = new Intent(context, RewardFundRecordDetailActivity.class);
        starter.putExtra(REWARD_FUND_RECORD_MODEL, model);
        return starter;
    }

    private void initClickListener() {
        // Each tap on the copy view puts the order-number label text, a space and the trade number
        // on the clipboard, then shows a short toast.
        RxView.clicks(mTvWithdrawalsOrderNumberCopy).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mTvWithdrawalsOrderNumberName.getText().toString() + " " + mModel.tradeNumber);
                ShowToast.Short(RewardFundRecordDetailActivity.this, "复制成功");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_fund_record_detail);
        // Binding must come before initView, which writes to the bound views, and initData must
        // come before initView, which reads mModel.
        unbinder = ButterKnife.bind(this);
        initData();
        initView();
        initClickListener();
    }

    private void initData() {
        mModel = (RewardFundRecordModel) getIntent()
                .getSerializableExtra(REWARD_FUND_RECORD_MODEL);
    }

    private void initView() {
        mTitleView.showBackButton();
        mTitleView.setTitleText("记录详情");
        String amount;
        // A missing amount is shown as 0.00 without parsing. Otherwise the amount is turned into a
        // BigDecimal and formatted with grouping and exactly two decimals, so 1234.5 becomes
        // 1,234.50.
        if (mModel.amount == null) {
            amount = "0.00";
        } else {
            DecimalFormat format1 = new DecimalFormat("###,##0.00");
            amount = format1.format(new BigDecimal(mModel.amount));
        }
        // tradeType 1 selects the withdrawal panel and hides the income one; every other value,
        // including 0, falls through to the income panel.
        if (mModel.tradeType == 1) {
            // 提现记录
            mClIncome.setVisibility(View.GONE);
            mClWithdrawals.setVisibility(View.VISIBLE);
            // Amounts without a minus get an explicit plus sign: 1,234.50 becomes +1,234.50 and
            // 0.00 becomes +0.00, while -12.00 is shown unchanged.
            String itemAmount = !amount.contains("-") ? "+" + amount : amount;
            mTvWithdrawalsAmount.setText(itemAmount);
            // Withdrawals show createTime, converted with Long.valueOf and formatted as
            // year/month/day, two spaces, then 24-hour time with seconds.
            mTvWithdrawalsTime.setText(CalendarUtils.getFormatTime(Long.valueOf(mModel.createTime), "yyyy/MM/dd  HH:mm:ss"));
            mTvWithdrawalsOrderNumber.setText(mModel.tradeNumber);
        } else {
            // 收入记录
            mClIncome.setVisibility(View.VISIBLE);
            mClWithdrawals.setVisibility(View.GONE);
            String itemAmount = !amount.contains("-") ? "+" + amount : amount;
            mTvIncomeAmount.setText(itemAmount);
            // Income records use completeTime rather than createTime and show the record title as
            // the source.
            mTvIncomeTime.setText(CalendarUtils.getFormatTime(Long.valueOf(mModel.completeTime), "yyyy/MM/dd  HH:mm:ss"));
            mTvIncomeSource.setText(mModel.title);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before bind ran; unbind sets every bound
        // view field back to null.
        if (null != unbinder) unbinder.unbind();
    }
}
