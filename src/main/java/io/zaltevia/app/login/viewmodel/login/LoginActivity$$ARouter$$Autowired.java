/*
 * ARouter injector for LoginActivity: inject casts its target to LoginActivity, looks up the
 * serialization service, and fills mLoginJumpProvider with the provider registered at the path
 * /login/ILoginJumpProvider, which the activity then uses for every navigation.
 */
package io.zaltevia.app.login.viewmodel.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.login.expose.jump.ILoginJumpProvider;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginActivity substitute = (LoginActivity)target;
    substitute.mLoginJumpProvider = (ILoginJumpProvider) ARouter.getInstance().build("/login/ILoginJumpProvider").navigation();
  }
}
