/*
 * Fills MainActivity's routed fields from its launching intent: targetTab from the "tab" int
 * extra, keeping its current value when the extra is absent, and mJumpClassifyId from the
 * "JUMP_CLASSIFY_ID" string extra.
 */
package io.zaltevia.valmeto.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.targetTab = substitute.getIntent().getIntExtra("tab", substitute.targetTab);
    substitute.mJumpClassifyId = substitute.getIntent().getStringExtra("JUMP_CLASSIFY_ID");
  }
}
