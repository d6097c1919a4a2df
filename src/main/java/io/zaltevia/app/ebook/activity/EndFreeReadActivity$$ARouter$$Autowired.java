/*
 * Copies the three route extras into EndFreeReadActivity's public fields by reading each as a
 * String from the launching intent under its @Autowired name. ARouter runs inject with the
 * activity as target when EbookBaseActivity.onCreate calls ARouter.inject.
 */
package io.zaltevia.app.ebook.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EndFreeReadActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EndFreeReadActivity substitute = (EndFreeReadActivity)target;
    substitute.mPrice = substitute.getIntent().getStringExtra("EBOOK_PRICE");
    substitute.mEBookId = substitute.getIntent().getStringExtra("ebook_id");
    substitute.mEBookTitle = substitute.getIntent().getStringExtra("EBOOK_TITLE");
  }
}
