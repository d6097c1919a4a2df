/*
 * Copies the router_url, from and source extras of the launching intent into
 * RegisterGuideActivity's matching fields when ARouter injection runs, after looking up the
 * SerializationService.
 */
package io.zaltevia.app.login.viewmodel.registerguide;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RegisterGuideActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RegisterGuideActivity substitute = (RegisterGuideActivity)target;
    // Assigned directly, so a missing extra sets the field to null and overwrites its "" default.
    substitute.mRouteUrl = substitute.getIntent().getStringExtra("router_url");
    substitute.mFrom = substitute.getIntent().getStringExtra("from");
    substitute.mSource = substitute.getIntent().getStringExtra("source");
  }
}
