/*
 * Copies the "url" string extra into RNWebActivity.webUrl, which stays null when the extra is
 * missing, and fetches the router's serialization service.
 */
package io.zaltevia.valmeto.rn.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RNWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RNWebActivity substitute = (RNWebActivity)target;
    substitute.webUrl = substitute.getIntent().getStringExtra("url");
  }
}
