/*
 * Fills OrderListActivity.mOrderType from the launching intent's "ORDER_TYPE" int extra. If the
 * extra is absent, the field keeps its current value, which is 0 by default. inject needs the
 * activity's intent to already be set.
 */
package io.zaltevia.valmeto.invoice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderListActivity substitute = (OrderListActivity)target;
    substitute.mOrderType = substitute.getIntent().getIntExtra("ORDER_TYPE", substitute.mOrderType);
  }
}
