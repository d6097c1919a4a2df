/*
 * Fills the activity's mSourceType from the launching intent's SOURCE_TYPE int extra when inject
 * is handed the activity, keeping the field's current value, 0 by default, when that extra is
 * absent.
 */
package io.zaltevia.valmeto.ebook.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ThemeLibraryListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ThemeLibraryListActivity substitute = (ThemeLibraryListActivity)target;
    substitute.mSourceType = substitute.getIntent().getIntExtra("SOURCE_TYPE", substitute.mSourceType);
  }
}
