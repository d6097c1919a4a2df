/*
 * Copies the category id and name route extras into FanDengPrefectureActivity's public fields as
 * Strings read from the launching intent. ARouter runs this when the base onCreate calls inject,
 * so the fields are set before setContentView.
 */
package io.zaltevia.app.ebook.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FanDengPrefectureActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FanDengPrefectureActivity substitute = (FanDengPrefectureActivity)target;
    substitute.mCategoryId = substitute.getIntent().getStringExtra("CATEGORY_ID");
    substitute.mCategoryName = substitute.getIntent().getStringExtra("CATEGORY_NAME");
  }
}
