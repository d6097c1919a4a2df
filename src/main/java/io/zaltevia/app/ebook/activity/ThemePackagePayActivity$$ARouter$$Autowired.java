/*
 * Fills the activity's package id from its launching intent: inject looks up the router's
 * serialization service, casts the target to ThemePackagePayActivity and copies the PACKAGE_TID
 * string extra into mPackageTid.
 */
package io.zaltevia.app.ebook.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ThemePackagePayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ThemePackagePayActivity substitute = (ThemePackagePayActivity)target;
    substitute.mPackageTid = substitute.getIntent().getStringExtra("PACKAGE_TID");
  }
}
