/*
 * Fills the routed fields of ThirdPartyRegisterActivity: inject reads the string extra
 * "VerifyCodeInfoEntity" and parses it into mVerifyCodeInfoEntity through ARouter's
 * SerializationService, then looks up the login jump provider by its route path.
 */
package io.zaltevia.app.login.viewmodel.thirdparty;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.login.entity.VerifyCodeInfoEntity;
import io.zaltevia.app.login.expose.jump.ILoginJumpProvider;

public class ThirdPartyRegisterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ThirdPartyRegisterActivity substitute = (ThirdPartyRegisterActivity)target;
    // Without a serialization service, the entity field keeps its prior value (null on a new
    // activity) and only an error is logged. The provider below is still set in either case.
    if (null != serializationService) {
      substitute.mVerifyCodeInfoEntity = serializationService.parseObject(substitute.getIntent().getStringExtra("VerifyCodeInfoEntity"), new TypeWrapper<VerifyCodeInfoEntity>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mVerifyCodeInfoEntity' in class 'ThirdPartyRegisterActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.mLoginJumpProvider = (ILoginJumpProvider) ARouter.getInstance().build("/login/ILoginJumpProvider").navigation();
  }
}
