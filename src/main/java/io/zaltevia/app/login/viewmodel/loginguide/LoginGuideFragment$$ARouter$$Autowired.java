/*
 * Fills LoginGuideFragment's routed fields when ARouter injects that fragment. It looks up the
 * provider registered under "/login/ILoginJumpProvider" and casts it into mLoginJumpProvider.
 */
package io.zaltevia.app.login.viewmodel.loginguide;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.login.expose.jump.ILoginJumpProvider;

public class LoginGuideFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginGuideFragment substitute = (LoginGuideFragment)target;
    // navigation() returns Object, so the cast relies on the provider registered at that path
    // implementing ILoginJumpProvider.
    substitute.mLoginJumpProvider = (ILoginJumpProvider) ARouter.getInstance().build("/login/ILoginJumpProvider").navigation();
  }
}
