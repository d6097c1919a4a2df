/*
 * Fills EBookDetailsActivity's fields from the extras of the Intent that started it, using the
 * keys that the catalogue screen passes through ARouter. Boolean extras fall back to the field's
 * current value, so a missing flag keeps its default. A missing string extra sets its field to
 * null.
 */
package io.zaltevia.app.ebook.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EBookDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EBookDetailsActivity substitute = (EBookDetailsActivity)target;
    substitute.mEbookId = substitute.getIntent().getStringExtra("EBOOK_ID");
    substitute.mIsTrialRead = substitute.getIntent().getBooleanExtra("IS_TRIAL_READ", substitute.mIsTrialRead);
    substitute.mPageSource = substitute.getIntent().getStringExtra("PAGE_SOURCE");
    substitute.mIsThinkReaded = substitute.getIntent().getBooleanExtra("IS_THINK_READED", substitute.mIsThinkReaded);
  }
}
