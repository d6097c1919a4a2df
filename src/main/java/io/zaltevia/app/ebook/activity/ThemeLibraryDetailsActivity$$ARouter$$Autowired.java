/*
 * Copies the "PACKAGE_TID" string extra of the launching intent into
 * ThemeLibraryDetailsActivity.mPackageTid when inject is called, after looking up a
 * SerializationService through ARouter.
 */
package io.zaltevia.app.ebook.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ThemeLibraryDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ThemeLibraryDetailsActivity substitute = (ThemeLibraryDetailsActivity)target;
    // getStringExtra returns null when the extra is absent, so mPackageTid is then null.
    substitute.mPackageTid = substitute.getIntent().getStringExtra("PACKAGE_TID");
  }
}
