/*
 * Copies the booklistid, FROM and IS_FROM_COLLECT intent extras into the matching fields of the
 * target, which is cast to ReadingFreeDetailActivity.
 */
package io.zaltevia.valmeto.find.readingfree;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReadingFreeDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReadingFreeDetailActivity substitute = (ReadingFreeDetailActivity)target;
    substitute.mBookListId = substitute.getIntent().getStringExtra("booklistid");
    substitute.mFrom = substitute.getIntent().getStringExtra("FROM");
    // If the IS_FROM_COLLECT extra is missing, the field keeps its current value, which is false
    // by default.
    substitute.mIsFromCollect = substitute.getIntent().getBooleanExtra("IS_FROM_COLLECT", substitute.mIsFromCollect);
  }
}
