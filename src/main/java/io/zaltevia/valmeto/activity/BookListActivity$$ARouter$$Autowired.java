/*
 * When ARouter injects a BookListActivity, fills its mCategoryId from the int extra "categoryId",
 * keeping the field's current value when the extra is absent.
 */
package io.zaltevia.valmeto.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BookListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BookListActivity substitute = (BookListActivity)target;
    substitute.mCategoryId = substitute.getIntent().getIntExtra("categoryId", substitute.mCategoryId);
  }
}
