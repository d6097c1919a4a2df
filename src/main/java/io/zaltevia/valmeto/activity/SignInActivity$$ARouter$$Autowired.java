/*
 * Fills SignInActivity's needSign field from the launching intent when the router injects it.
 */
package io.zaltevia.valmeto.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SignInActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SignInActivity substitute = (SignInActivity)target;
    // Passing the field's current value as the default leaves it unchanged when the intent has no
    // "needSign" extra.
    substitute.needSign = substitute.getIntent().getBooleanExtra("needSign", substitute.needSign);
  }
}
