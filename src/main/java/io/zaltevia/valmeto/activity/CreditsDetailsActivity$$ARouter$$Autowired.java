/*
 * Fills CreditsDetailsActivity.mSource from the "SOURCE" extra of its launching intent when the
 * router injects into it; any other target fails the cast.
 */
package io.zaltevia.valmeto.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CreditsDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CreditsDetailsActivity substitute = (CreditsDetailsActivity)target;
    // getStringExtra yields null when the extra is absent, which replaces the "" default.
    substitute.mSource = substitute.getIntent().getStringExtra("SOURCE");
  }
}
