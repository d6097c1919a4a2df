/*
 * Copies the launching Intent's "COUPONID" string extra into CouponUnitActivity.mCouponId when
 * ARouter injection runs. The object passed in is cast to that activity, and it also looks up the
 * serialization service.
 */
package io.zaltevia.app.search.coupon.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CouponUnitActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CouponUnitActivity substitute = (CouponUnitActivity)target;
    substitute.mCouponId = substitute.getIntent().getStringExtra("COUPONID");
  }
}
