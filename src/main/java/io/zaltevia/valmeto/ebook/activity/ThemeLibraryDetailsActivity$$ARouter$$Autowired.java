/*
 * Copies the PACKAGE_TID string extra from the launching intent into the target
 * ThemeLibraryDetailsActivity's mPackageTid field when inject is called.
 */
package io.zaltevia.valmeto.ebook.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ThemeLibraryDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ThemeLibraryDetailsActivity substitute = (ThemeLibraryDetailsActivity)target;
    // The extra is read as a plain string, so if it is absent getStringExtra gives null and
    // mPackageTid is left null.
    substitute.mPackageTid = substitute.getIntent().getStringExtra("PACKAGE_TID");
  }
}
