/*
 * Copies the CATEGORY_ID string extra from the launching intent into an EBookListActivity's
 * mCategoryId field when ARouter injects its autowired values.
 */
package io.zaltevia.app.ebook.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EBookListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an EBookListActivity, or this cast throws ClassCastException.
    EBookListActivity substitute = (EBookListActivity)target;
    substitute.mCategoryId = substitute.getIntent().getStringExtra("CATEGORY_ID");
  }
}
