/*
 * Copies the intent extras classifyId, SOURCE and SHOW_WINDOW_ANIMATIONS into the matching public
 * fields of DailyRecommendPlayListDialogActivity when that activity is given to inject.
 */
package io.zaltevia.valmeto.contentactivty;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DailyRecommendPlayListDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DailyRecommendPlayListDialogActivity substitute = (DailyRecommendPlayListDialogActivity)target;
    substitute.mClassifyId = substitute.getIntent().getStringExtra("classifyId");
    substitute.mFrom = substitute.getIntent().getStringExtra("SOURCE");
    // The default is the field's current value, so the flag stays true unless the intent carries
    // this extra.
    substitute.mShowWindowAnimations = substitute.getIntent().getBooleanExtra("SHOW_WINDOW_ANIMATIONS", substitute.mShowWindowAnimations);
  }
}
