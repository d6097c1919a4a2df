/*
 * Copies the fragment's argument Bundle into its autowired fields whenever inject is handed a
 * GetCouponFragment: productType as an int, goodsId and goodsPrice as strings, and the
 * currentCoupon entry as a serialized CouponModel.
 */
package io.zaltevia.app.search.coupon.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.baselibrary.bean.coupom.CouponModel;

public class GetCouponFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GetCouponFragment substitute = (GetCouponFragment)target;
    // Reads getArguments() directly, so the fragment needs an arguments Bundle before inject runs;
    // a missing productType key gives 0.
    substitute.productType = substitute.getArguments().getInt("productType");
    substitute.goodsId = substitute.getArguments().getString("goodsId");
    substitute.goodsPrice = substitute.getArguments().getString("goodsPrice");
    // The key is currentCoupon, not the field name; a missing entry leaves the field null.
    substitute.currentBestCoupon = (CouponModel) substitute.getArguments().getSerializable("currentCoupon");
  }
}
