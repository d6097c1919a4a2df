/*
 * Copies the four route extras from the activity's intent into AppUpdateActivity's matching
 * fields.
 */
package io.zaltevia.valmeto.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AppUpdateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AppUpdateActivity substitute = (AppUpdateActivity)target;
    // A string extra that is absent leaves its field null.
    substitute.version = substitute.getIntent().getStringExtra("version");
    substitute.content = substitute.getIntent().getStringExtra("update_content");
    substitute.apkUrl = substitute.getIntent().getStringExtra("apkUrl");
    // When "forceUpdate" is absent, the field keeps the value it already had, false unless set
    // earlier.
    substitute.isForceUpdate = substitute.getIntent().getBooleanExtra("forceUpdate", substitute.isForceUpdate);
  }
}
