/*
 * Copies the int argument under "couponStatus" from a MyCouponFragment's arguments Bundle into its
 * status field when ARouter injects it; Bundle.getInt yields 0 when that key is absent.
 */
package io.zaltevia.app.search.coupon.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyCouponFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyCouponFragment substitute = (MyCouponFragment)target;
    substitute.status = substitute.getArguments().getInt("couponStatus");
  }
}
