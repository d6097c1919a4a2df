/*
 * Copies route extras from the launching Intent into the public fields of a WXPayEntryActivity
 * when ARouter injection runs on it. The long, boolean and int extras are read with the field's
 * current value as the fallback, so a declared default such as mExpireTime = 0 survives when the
 * extra is absent.
 */
package io.zaltevia.valmeto.wxapi;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WXPayEntryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WXPayEntryActivity substitute = (WXPayEntryActivity)target;
    substitute.mExpireTime = substitute.getIntent().getLongExtra("coinPayResult", substitute.mExpireTime);
    substitute.mDialogDirectPayment = substitute.getIntent().getBooleanExtra("DIALOG_DIRECT_PAYMENT", substitute.mDialogDirectPayment);
    substitute.mOrderCompletePopupType = substitute.getIntent().getIntExtra("orderCompletePopupType", substitute.mOrderCompletePopupType);
    // String extras take no fallback, so a missing aliPayResult, UNION_PAY_RESULT or
    // UNION_PAY_ACTIVITY leaves the field null, which the activity treats as no such result.
    substitute.mPayResultStr = substitute.getIntent().getStringExtra("aliPayResult");
    substitute.mYears = substitute.getIntent().getLongExtra("years", substitute.mYears);
    substitute.mUnionPayResult = substitute.getIntent().getStringExtra("UNION_PAY_RESULT");
    substitute.mUnionPayActivity = substitute.getIntent().getStringExtra("UNION_PAY_ACTIVITY");
    substitute.mUnionPayIsByPop = substitute.getIntent().getBooleanExtra("UNION_PAY_IS_BY_POP", substitute.mUnionPayIsByPop);
  }
}
