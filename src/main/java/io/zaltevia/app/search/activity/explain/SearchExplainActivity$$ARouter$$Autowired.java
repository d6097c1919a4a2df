/*
 * Copies the two string extras of the target SearchExplainActivity's launching intent into its
 * searchWord and mFilePath fields when inject is called. The target must already hold its intent.
 * An absent extra leaves the field null.
 */
package io.zaltevia.app.search.activity.explain;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchExplainActivity$$ARouter$$Autowired implements ISyringe {
  /**
   * Fetched from ARouter on every inject call but not read by the two string assignments below.
   */
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchExplainActivity substitute = (SearchExplainActivity)target;
    substitute.searchWord = substitute.getIntent().getStringExtra("KEY_SEARCH_WORD");
    substitute.mFilePath = substitute.getIntent().getStringExtra("KEY_FILE_PATH");
  }
}
