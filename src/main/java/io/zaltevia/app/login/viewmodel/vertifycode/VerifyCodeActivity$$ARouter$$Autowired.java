/*
 * Fills VerifyCodeActivity's mVerifyCodeInfoEntity for ARouter. inject looks up a
 * SerializationService through ARouter and casts the target to VerifyCodeActivity. It then parses
 * the intent's "VerifyCodeInfoEntity" string extra into a VerifyCodeInfoEntity, using an anonymous
 * TypeWrapper subclass to capture the type. When no such service is registered it only logs an
 * error, and the field keeps whatever value it had.
 */
package io.zaltevia.app.login.viewmodel.vertifycode;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.login.entity.VerifyCodeInfoEntity;

public class VerifyCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VerifyCodeActivity substitute = (VerifyCodeActivity)target;
    if (null != serializationService) {
      substitute.mVerifyCodeInfoEntity = serializationService.parseObject(substitute.getIntent().getStringExtra("VerifyCodeInfoEntity"), new TypeWrapper<VerifyCodeInfoEntity>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mVerifyCodeInfoEntity' in class 'VerifyCodeActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
