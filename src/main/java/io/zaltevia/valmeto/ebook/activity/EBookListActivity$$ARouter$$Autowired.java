/*
 * Looks up the router's SerializationService, then casts the target to EBookListActivity and
 * copies the launching intent's "CATEGORY_ID" string extra into its mCategoryId field.
 */
package io.zaltevia.valmeto.ebook.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EBookListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EBookListActivity substitute = (EBookListActivity)target;
    substitute.mCategoryId = substitute.getIntent().getStringExtra("CATEGORY_ID");

  }
}
