/*
 * Hands a payment order to the UnionPay SDK and relays the result. onCreate accepts only product
 * types 1 and 24; for those it records the pending order in AppConfigManager and starts payment
 * with the order's tn, while any other type closes the screen at once. The SDK result returns
 * through onActivityResult, which closes the screen and then either opens the success entry screen
 * with the payment arguments or shows a toast. Autowired fields come from intent extras under the
 * key constants below and must be filled before onCreate's checks read them.
 */
package io.zaltevia.valmeto.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.unionpay.UPPayAssistEx;

import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.pay.model.UnionPayActivityModel;
import io.zaltevia.lib.basic.pay.model.UnionPayOrderModel;

/**
 * 银联支付Activity,中转
 */
@Route(path = "/app/UnionPayTransitionActivity")
public class UnionPayTransitionActivity extends SkeletonBaseActivity {

    public static final String PRODUCT_TYPE = "productType";
    public static final String JUMP_TYPE = "jumpType";
    public static final String UNION_PAY_ORDER_MODEL = "UnionPayOrderModel";
    public static final String PAY_BY_POP = "payByPop";
    public static final String ENTER = "enter";

    @Autowired(name = PRODUCT_TYPE)
    public int mProductType;
    @Autowired(name = ENTER)
    public String mEnter;
    @Autowired(name = JUMP_TYPE)
    public int mJumpType;
    @Autowired(name = PAY_BY_POP)
    public boolean mPayByPop;

    @Autowired(name = UNION_PAY_ORDER_MODEL)
    public UnionPayOrderModel mUnionPayOrderModel;

    /**
     * Taken from the order when payment starts, and added as JSON to the success arguments only if
     * it is not null.
     */
    private UnionPayActivityModel mUnionPayActivityModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((mProductType == 1) || (mProductType == 24)) {
            initView();
            handleUnionPay();
        } else {
            closeActivity();
        }
    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.transparent)
                .init();
    }

    private void closeActivity() {
        finish();
        // Zero animation resources close the screen with no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen the same way, without running the default back handling.
        closeActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes before the result is examined, so every outcome below ends it; this is
        // also why the toasts use the application context.
        closeActivity();
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                String str = extras.getString("pay_result");
                if (str != null) {
                    // Matching ignores case, so SUCCESS also counts as success, for example.
                    if (str.equalsIgnoreCase("success")) {
                        ShowToast.Short(BaseLibApplication.getApplication(), "支付成功");
                        Bundle args = new Bundle();
                        args.putString("FROM", mEnter);
                        args.putString("UNION_PAY_RESULT", "success");
                        args.putBoolean("UNION_PAY_IS_BY_POP", mPayByPop);
                        if (null != mUnionPayActivityModel) {
                            args.putString("UNION_PAY_ACTIVITY", mUnionPayActivityModel.toJson());
                        }
                        // Success continues in the shared result screen with the entry source, the
                        // result, the payByPop flag and the activity model when present.
                        AppProviderManager.getAppJumpProvider().launchWXPayEntryActivity(args);
                    } else if (str.equalsIgnoreCase("fail")) {
                        ShowToast.Short(BaseLibApplication.getApplication(), "支付失败！");
                    } else if (str.equalsIgnoreCase("cancel")) {
                        ShowToast.Short(BaseLibApplication.getApplication(), "你已取消了本次订单的支付！");
                    } else {
                        // Any other pay_result value, like a missing result, extras or intent
                        // below, shows the same error toast.
                        ShowToast.Short(BaseLibApplication.getApplication(), "支付异常！");
                    }
                } else {
                    ShowToast.Short(BaseLibApplication.getApplication(), "支付异常！");
                }
            } else {
                ShowToast.Short(BaseLibApplication.getApplication(), "支付异常！");
            }
        } else {
            ShowToast.Short(BaseLibApplication.getApplication(), "支付异常！");
        }
    }

    private void handleUnionPay() {
        if (null != mUnionPayOrderModel) {
            // Stores the pending order number as a string, and the product type and jump type as
            // ints, before handing off to the SDK.
            AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", String.valueOf(mUnionPayOrderModel.getOrderNumber()));
            AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", mProductType);
            AppConfigManager.getInstance().setConfig("PENDING_JUMP_TYPE", mJumpType);
            mUnionPayActivityModel = mUnionPayOrderModel.getUnionPayMonthActivityVO();
            UPPayAssistEx.startPay(this, null, null, mUnionPayOrderModel.getTn(), "00");
        } else {
            ShowToast.Short(BaseLibApplication.getApplication(), "支付异常！");
            // Without an order the screen closes with a plain finish, without closeActivity's zero
            // transition.
            finish();
        }
    }
}
