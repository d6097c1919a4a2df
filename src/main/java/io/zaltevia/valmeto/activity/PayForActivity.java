/*
 * Lets a logged-in user buy or renew membership for one to three years, paying with Alipay or
 * WeChat Pay. A pay click posts the year count to a server endpoint, and the response listener
 * hands the returned order data to the chosen payment SDK after saving the order number in
 * preferences. payEnabled and a non-cancelable progress dialog block repeat payments while a
 * request is open. The screen closes when an OpenVipEvent arrives on EventBus, or when the
 * user-detail screen returns result 8990.
 */
package io.zaltevia.valmeto.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.zaltevia.common.util.ClickUtil;
import io.zaltevia.common.util.time.DateUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AlipayCreateResponseModel;
import io.zaltevia.valmeto.api.BaseResponseListener;
import io.zaltevia.valmeto.api.WePayPrepayResponseModel;
import io.zaltevia.valmeto.config.AppConfig;
import io.zaltevia.valmeto.config.PreferenceManager;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.event.OpenVipEvent;
import io.zaltevia.valmeto.share.ShareUtils;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.network.ApiRequest;
import io.zaltevia.valmeto.network.RequestManager;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.view.TitleView;
import io.zaltevia.valmeto.wxapi.WXPayEntryActivity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class PayForActivity extends SkeletonBaseActivity {
    private static final String SOURCE_KEY = "source";
    private static final int REQUEST_CODE = 1;
    @InjectView(R.id.title_view)
    TitleView mTitleView;
    @InjectView(R.id.tv_years)
    TextView mYearsTextView;
    @InjectView(R.id.total_price)
    TextView mTotalPriceTextView;
    @InjectView(R.id.check_alipay)
    CheckBox mAlipayCheckBox;
    @InjectView(R.id.check_weixin)
    CheckBox mWeixinCheckBox;
    @InjectView(R.id.user_name)
    TextView mUserName;
    @InjectView(R.id.expire_time)
    TextView mExpireTime;
    @InjectView(R.id.alipay_layout)
    RelativeLayout mAlipayLayout;
    @InjectView(R.id.weixin_layout)
    RelativeLayout mWeixinLayout;
    @InjectView(R.id.btn_pay)
    Button mBtnPay;
    /**
     * Holds only the dialog currently shown; showProgress replaces it and dismissProgress clears
     * it.
     */
    private ProgressDialog progressDialog;
    /**
     * False from the moment a create or prepay request is sent until its listener's onAlways runs,
     * and onClickPay returns early while it is false.
     */
    private boolean payEnabled = true;
    /**
     * Number of years to buy, kept between 1 and 3 by onClickIncrease and onClickDecrease.
     */
    private int yearCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payfor);
        ButterKnife.inject(PayForActivity.this);
        mTitleView.setTitleText(getString(R.string.pay_member));
        mTitleView.setBackIcon();
        mWeixinCheckBox.setChecked(false);
        // Registered here and unregistered in onDestroy, so onOpenVip keeps receiving events for
        // the whole life of the activity, including while the payment app is in front.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a completed login is picked up here. The login
        // screen is opened with request code 999, which onActivityResult does not act on.
        if (!UserService.getInstance().isLoggedIn()) {
            Intent go2Login = new Intent(getActivityContext(), LoginActivity.class);
            startActivityForResult(go2Login, 999);
        } else {
            mUserName.setText(currentUser.getUsername());
            if (!currentUser.getIs_vip()) {
                mBtnPay.setText("开通会员");
                mExpireTime.setText("您还不是会员");
            } else {
                mExpireTime.setText(DateUtil.format(currentUser.getExpire_time(), "yyyy年MM月dd日 到期"));
                mBtnPay.setText("会员续费");
            }
        }
        // Runs in both branches, so the price is shown even before the user has logged in.
        refreshPriceViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onOpenVip(OpenVipEvent openVipEvent) {
        // Callers that passed a source through createIntent get result 7790 back; otherwise the
        // main screen is opened with argument 1 before this one closes.
        if (getIntent().getStringExtra(SOURCE_KEY) != null) {
            setResult(7790);
        }else {
            startActivity(MainActivity.createIntent(this, 1));
        }
        finish();
    }

    public static Intent createIntent(Context context, String source) {
        Intent result = new Intent(context, PayForActivity.class);
        result.putExtra(SOURCE_KEY, source);
        return result;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the payment app closes any dialog still open. For WeChat Pay, this is the
        // only place that dismisses the dialog after a successful prepay.
        dismissProgress();
    }

    @OnClick(R.id.btn_pay)
    public void onClickPay() {
        // Guards against double taps and against a second order while a request is still open.
        if (!ClickUtil.canClick(R.id.btn_pay) || !payEnabled) {
            return;
        }
        // Alipay wins if both boxes are checked, and if neither is checked the click does nothing.
        if (mAlipayCheckBox.isChecked()) {
            showProgress(getString(R.string.alipay_dialog));
            payEnabled = false;
            Map<String, String> postParams = getBaseParams();
            postParams.put("years", String.valueOf(yearCount));
            String apiPath = "https://api.readerapp.example/pay/alipayCreate";
            Class modelClz = AlipayCreateResponseModel.class;
            AlipayCreateListener listener = new AlipayCreateListener(this);
            ApiRequest apiRequest = new ApiRequest<>(this, apiPath, postParams, modelClz, listener, listener);
            RequestManager.getInstance().add(apiRequest);
        } else if (mWeixinCheckBox.isChecked()) {
            // This check comes before payEnabled is cleared, so a missing WeChat app leaves paying
            // enabled.
            if (!ShareUtils.isWeixinInstalled(this)) {
                ToastUtils.show(this, "请先安装微信客户端");
                return;
            }
            showProgress(getString(R.string.weixin_dialog));
            payEnabled = false;
            Map<String, String> postParams = getBaseParams();
            postParams.put("years", String.valueOf(yearCount));
            String apiPath = "https://api.readerapp.example/pay/wePayPrepay";
            Class modelClz = WePayPrepayResponseModel.class;
            WePayPrepayListener listener = new WePayPrepayListener(this);
            ApiRequest apiRequest = new ApiRequest<>(this, apiPath, postParams, modelClz, listener, listener);
            RequestManager.getInstance().add(apiRequest);
        }
    }

    @OnClick(R.id.user_vip_detail)
    public void onClickUserDetail() {
        Intent intent = new Intent(this, UserMessageActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.alipay_layout)
    public void onClickAlipay() {
        mAlipayCheckBox.setChecked(true);
        mWeixinCheckBox.setChecked(false);
    }

    @OnClick(R.id.weixin_layout)
    public void onClickWeixin() {
        mAlipayCheckBox.setChecked(false);
        mWeixinCheckBox.setChecked(true);
    }

    @OnClick(R.id.btn_inc)
    public void onClickIncrease() {
        // Upper bound of 3 years: at 3 the click only shows a toast and the price stays the same.
        if (yearCount >= 3) {
            ToastUtils.show(this, R.string.limit_member_year_top);
        } else {
            yearCount++;
            refreshPriceViews();
        }
    }

    @OnClick(R.id.btn_dec)
    public void onClickDecrease() {
        // Lower bound of 1 year, mirroring onClickIncrease.
        if (yearCount <= 1) {
            ToastUtils.show(this, R.string.limit_member_year_bottom);
        } else {
            yearCount--;
            refreshPriceViews();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the user-detail screen's result is acted on. If it returns 8990, this screen passes
        // 7791 back to its own caller and closes.
        if (resultCode == 8990&&requestCode == REQUEST_CODE) {
            setResult(7791);
            finish();
        }
    }

    private void refreshPriceViews() {
        mYearsTextView.setText("" + yearCount);
        // The total is years times the yearly price. For example, 2 years before the discount ends
        // gives 2 * 300 = 600, and after it gives 730.
        mTotalPriceTextView.setText("" + yearCount * getYearDays());
    }

    @Override
    protected void onPageLoaded(JSONObject resultJson, int pageIndex) {
        // DO nothing
    }

    @Override
    protected Map<String, String> getPageParams(int pageIndex) {
        // DO nothing
        return null;
    }

    /**
     * Handles the create response for Alipay: a success starts the SDK payment, and onAlways both
     * re-enables paying and closes the dialog.
     */
    private class AlipayCreateListener extends BaseResponseListener<AlipayCreateResponseModel> {

        public AlipayCreateListener(Context context) {
            super(context);
        }

        @Override
        protected void onSuccess(AlipayCreateResponseModel response) {
            onCreateSuccess(response);
        }

        protected void onCreateSuccess(AlipayCreateResponseModel response) {
            startAlipay(response);
        }

        @Override
        protected void onAlways() {
            payEnabled = true;
            dismissProgress();
        }
    }

    private void startAlipay(final AlipayCreateResponseModel model) {
        // The order number is saved under PENDING_ORDER_NUMBER before the payment starts, so it is
        // stored even if the payment never reports back.
        PreferenceManager.getInstance().putString("PENDING_ORDER_NUMBER", model.orderNumber);
        // PayTask.pay blocks, so it runs off the main thread
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayForActivity.this);
                String result = alipay.pay(model.params, true);
                // The raw PayTask result string is passed on to WXPayEntryActivity under the
                // aliPayResult extra; this screen never reads it.
                Intent intent = new Intent(PayForActivity.this, WXPayEntryActivity.class);
                intent.putExtra("aliPayResult", result);
                startActivity(intent);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Handles the WeChat prepay response. Unlike the Alipay handler, it closes the dialog only on
     * error, and onAlways only re-enables paying, so after a successful prepay the dialog stays
     * open until onRestart.
     */
    private class WePayPrepayListener extends BaseResponseListener<WePayPrepayResponseModel> {

        public WePayPrepayListener(Context context) {
            super(context);
        }

        @Override
        protected void onSuccess(WePayPrepayResponseModel response) {
            onPrepaySuccess(response);
        }

        @Override
        protected void onError(WePayPrepayResponseModel response) {
            onPrepayError(response);
        }

        protected void onPrepaySuccess(WePayPrepayResponseModel response) {
            startWeixinPay(response);
        }

        protected void onPrepayError(WePayPrepayResponseModel errorResponse) {
            dismissProgress();
        }

        @Override
        protected void onAlways() {
            payEnabled = true;
        }
    }

    private void startWeixinPay(WePayPrepayResponseModel model) {
        PreferenceManager.getInstance().putString("PENDING_ORDER_NUMBER", model.orderNumber);
        PayReq req = new PayReq();
        req.appId = model.appId;
        req.partnerId = model.partnerId;
        req.prepayId = model.prepayId;
        req.packageValue = model.packageValue;
        req.nonceStr = model.nonceStr;
        req.timeStamp = model.timestamp;
        req.sign = model.sign;
        // registerApp with the app id returned by the server comes before sendReq, and the request
        // carries the server's prepay and sign fields unchanged.
        IWXAPI weixinApi = WXAPIFactory.createWXAPI(this, null);
        weixinApi.registerApp(req.appId);
        weixinApi.sendReq(req);
    }

    private void showProgress(String progressMessage) {
        progressDialog = new ProgressDialog(this);
        // The title feature is requested before show, because Android accepts window features only
        // before the dialog's content is created.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage(progressMessage);
        progressDialog.show();
        // Not cancelable, so the user cannot dismiss the dialog; only dismissProgress removes it.
        progressDialog.setCancelable(false);
    }

    private void dismissProgress() {
        // The null check and the reset make a second call do nothing, which happens when Alipay's
        // onAlways and then onRestart both dismiss.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // Price per year: 300 until the discount ends, 365 afterwards
    private static int getYearDays() {
        // DISCOUNT_END_TIME is compared with the current epoch milliseconds on every call, so the
        // displayed price switches at the first refresh after that moment.
        return System.currentTimeMillis() < AppConfig.DISCOUNT_END_TIME ? 300 : 365;
    }
}
