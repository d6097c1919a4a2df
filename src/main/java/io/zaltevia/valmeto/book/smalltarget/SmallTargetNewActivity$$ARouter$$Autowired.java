/*
 * Copies the launching intent's "from" string extra into the SmallTargetNewActivity passed to
 * inject, after looking up ARouter's SerializationService. The target must be that activity, or
 * the cast throws.
 */
package io.zaltevia.valmeto.book.smalltarget;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SmallTargetNewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SmallTargetNewActivity t = (SmallTargetNewActivity) target;
    t.from = t.getIntent().getStringExtra("from");
  }
}
