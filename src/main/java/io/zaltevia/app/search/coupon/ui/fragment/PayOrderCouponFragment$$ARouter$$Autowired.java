/*
 * Copies navigation arguments into a PayOrderCouponFragment. inject reads the goods type, goods
 * id, price and selected coupon from the fragment's arguments Bundle under their route keys and
 * assigns them to the matching fields. It also looks up a SerializationService through ARouter.
 */
package io.zaltevia.app.search.coupon.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.baselibrary.bean.coupom.CouponModel;

public class PayOrderCouponFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayOrderCouponFragment substitute = (PayOrderCouponFragment)target;
    // The fragment must carry an arguments Bundle; getInt yields 0 when GOODSTYPE is absent, and
    // the getString calls yield null for missing keys.
    substitute.productType = substitute.getArguments().getInt("GOODSTYPE");
    substitute.productId = substitute.getArguments().getString("GOODSID");
    substitute.mPrice = substitute.getArguments().getString("PRICE");
    substitute.selectedModel = (CouponModel) substitute.getArguments().getSerializable("SELECTEDCOUPON");
  }
}
