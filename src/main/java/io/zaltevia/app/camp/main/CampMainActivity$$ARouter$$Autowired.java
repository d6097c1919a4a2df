/*
 * Fills CampMainActivity's routed fields from its launch intent. inject expects the target to be a
 * CampMainActivity; the cast fails on any other object. An absent extra leaves the field null,
 * which later code passes on as the page source.
 */
package io.zaltevia.app.camp.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CampMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Both fields are read from the intent that started the activity.
    CampMainActivity substitute = (CampMainActivity)target;
    //noinspection ConstantConditions
    substitute.mFrom = substitute.getIntent().getStringExtra("FROM");
    //noinspection ConstantConditions
    substitute.mPreName = substitute.getIntent().getStringExtra("KEY_PRE_NAME");
  }
}
