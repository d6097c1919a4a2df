/*
 * Copies intent extras and a routed provider into a ResetPasswordActivity's public fields, looking
 * the provider up by path through the ARouter singleton.
 */
package io.zaltevia.app.login.viewmodel.resetpassword;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.login.expose.jump.ILoginJumpProvider;

public class ResetPasswordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a ResetPasswordActivity, or the cast throws.
    ResetPasswordActivity substitute = (ResetPasswordActivity)target;
    substitute.mLoginJumpProvider = (ILoginJumpProvider) ARouter.getInstance().build("/login/ILoginJumpProvider").navigation();
    substitute.mPhone = substitute.getIntent().getStringExtra("phoneNumber");
    substitute.mRegionCode = substitute.getIntent().getStringExtra("regionNumber");
    // The field's current value is the fallback, so isDomestic keeps its initial value when the
    // extra is absent.
    substitute.isDomestic = substitute.getIntent().getBooleanExtra("isDomestic", substitute.isDomestic);
  }
}
