/*
 * Copies the launching intent's "SOURCE" string extra into SmallTargetVersion4Actvity.mSource when
 * ARouter's inject hands the activity to this class; it also looks up the router's
 * SerializationService. mSource becomes null when the extra is absent.
 */
package io.zaltevia.valmeto.book.smalltarget.version4;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SmallTargetVersion4Actvity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SmallTargetVersion4Actvity substitute = (SmallTargetVersion4Actvity)target;
    substitute.mSource = substitute.getIntent().getStringExtra("SOURCE");
  }
}
