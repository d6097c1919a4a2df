/*
 * Fills ExclusiveBookListActivity's mSource from the launching intent's "SOURCE" string extra.
 * inject casts its target to that activity, so any other object throws ClassCastException, and it
 * first fetches a SerializationService through ARouter.
 */
package io.zaltevia.valmeto.book;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExclusiveBookListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExclusiveBookListActivity substitute = (ExclusiveBookListActivity)target;
    substitute.mSource = substitute.getIntent().getStringExtra("SOURCE");
  }
}
