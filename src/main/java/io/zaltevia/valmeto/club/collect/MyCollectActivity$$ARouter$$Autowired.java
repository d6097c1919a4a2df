/*
 * Copies the COLLECTION_INDEX long extra from the launching intent into
 * MyCollectActivity.mCollectionIndex, and keeps the field's current value when the extra is
 * absent.
 */
package io.zaltevia.valmeto.club.collect;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyCollectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyCollectActivity substitute = (MyCollectActivity)target;
    // getLongExtra returns the extra only when it was stored as a long, so an int-typed extra
    // falls back to the current field value.
    substitute.mCollectionIndex = substitute.getIntent().getLongExtra("COLLECTION_INDEX", substitute.mCollectionIndex);
  }
}
