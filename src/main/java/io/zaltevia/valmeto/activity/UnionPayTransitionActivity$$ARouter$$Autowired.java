/*
 * Fills the activity's routed fields from its launch Intent, using the same keys the activity
 * declares. The order model is read as a Serializable extra and the enter value as a string. The
 * int and boolean extras fall back to the field's current value when absent.
 */
package io.zaltevia.valmeto.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.lib.basic.pay.model.UnionPayOrderModel;

public class UnionPayTransitionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UnionPayTransitionActivity substitute = (UnionPayTransitionActivity)target;
    substitute.mUnionPayOrderModel = (UnionPayOrderModel)substitute.getIntent().getSerializableExtra("UnionPayOrderModel");
    substitute.mProductType = substitute.getIntent().getIntExtra("productType", substitute.mProductType);
    substitute.mEnter = substitute.getIntent().getStringExtra("enter");
    substitute.mJumpType = substitute.getIntent().getIntExtra("jumpType", substitute.mJumpType);
    substitute.mPayByPop = substitute.getIntent().getBooleanExtra("payByPop", substitute.mPayByPop);
  }
}
