/*
 * Sets RNLearnCenterActivity.tabIndex from the intent's "tab_index" integer extra, using the
 * field's current value as the default when that extra is missing, and looks up the router's
 * serialization service.
 */
package io.zaltevia.valmeto.rn.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RNLearnCenterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RNLearnCenterActivity substitute = (RNLearnCenterActivity)target;
    substitute.tabIndex = substitute.getIntent().getIntExtra("tab_index", substitute.tabIndex);
  }
}
