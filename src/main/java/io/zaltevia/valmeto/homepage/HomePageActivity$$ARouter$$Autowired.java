/*
 * Copies the "KEY_USER_ID" and "KEY_SELF" extras into HomePageActivity's mUserId and mSelf,
 * keeping each field's current value as the default when its extra is absent.
 */
package io.zaltevia.valmeto.homepage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomePageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomePageActivity substitute = (HomePageActivity)target;
    substitute.mUserId = substitute.getIntent().getLongExtra("KEY_USER_ID", substitute.mUserId);
    substitute.mSelf = substitute.getIntent().getBooleanExtra("KEY_SELF", substitute.mSelf);
  }
}
