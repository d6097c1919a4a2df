/*
 * Copies the launch intent's extras into the ContentRelatedArticleActivity passed as target: the
 * int under "TRAN_ID" and the string under "TITLE_NAME".
 */
package io.zaltevia.valmeto.contentactivty;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ContentRelatedArticleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ContentRelatedArticleActivity substitute = (ContentRelatedArticleActivity)target;
    // A missing "TRAN_ID" extra keeps the field's current value, which is 0 by default.
    substitute.mTransId = substitute.getIntent().getIntExtra("TRAN_ID", substitute.mTransId);
    substitute.mTransName = substitute.getIntent().getStringExtra("TITLE_NAME");
  }
}
