/*
 * Copies the boolean extra "NEED_FINISH_FOR_RESULT" from the launching Intent into
 * AccountActivity's matching field whenever ARouter injects that activity.
 */
package io.zaltevia.valmeto.club.personal;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AccountActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AccountActivity substitute = (AccountActivity)target;
    // The field's current value is passed as the default, so when the extra is absent the flag
    // keeps its initializer value of false.
    substitute.isNeedFinishRofResult = substitute.getIntent().getBooleanExtra("NEED_FINISH_FOR_RESULT", substitute.isNeedFinishRofResult);
  }
}
