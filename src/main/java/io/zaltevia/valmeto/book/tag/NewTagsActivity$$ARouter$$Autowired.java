/*
 * Copies the "SOURCE" string extra of the activity's launch intent into NewTagsActivity.mSource,
 * which is null when the extra is absent; the target must be a NewTagsActivity or the cast throws.
 */
package io.zaltevia.valmeto.book.tag;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewTagsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewTagsActivity substitute = (NewTagsActivity)target;
    substitute.mSource = substitute.getIntent().getStringExtra("SOURCE");
  }
}
