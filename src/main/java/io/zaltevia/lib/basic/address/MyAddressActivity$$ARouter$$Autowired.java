/*
 * Copies launch extras onto a MyAddressActivity instance. Each of the three boolean fields keeps
 * its current value when its extra is absent. The source field is set straight from
 * getStringExtra, so it becomes null when no source extra was passed.
 */
package io.zaltevia.lib.basic.address;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyAddressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyAddressActivity substitute = (MyAddressActivity)target;
    substitute.mSelectionMode = substitute.getIntent().getBooleanExtra("selectionMode", substitute.mSelectionMode);
    substitute.mCascadeMode = substitute.getIntent().getBooleanExtra("cascadeMode", substitute.mCascadeMode);
    substitute.mSource = substitute.getIntent().getStringExtra("source");
    substitute.mNeedConfirm = substitute.getIntent().getBooleanExtra("needConfirm", substitute.mNeedConfirm);
    
  }
}
