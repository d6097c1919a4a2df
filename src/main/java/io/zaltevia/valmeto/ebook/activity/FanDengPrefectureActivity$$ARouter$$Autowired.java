/*
 * Injects FanDengPrefectureActivity's @Autowired fields: inject casts its target and copies the
 * CATEGORY_ID and CATEGORY_NAME string extras into the matching fields.
 */
package io.zaltevia.valmeto.ebook.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FanDengPrefectureActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // A target of any other type fails here with ClassCastException.
    FanDengPrefectureActivity substitute = (FanDengPrefectureActivity)target;
    substitute.mCategoryId = substitute.getIntent().getStringExtra("CATEGORY_ID");
    substitute.mCategoryName = substitute.getIntent().getStringExtra("CATEGORY_NAME");
  }
}
