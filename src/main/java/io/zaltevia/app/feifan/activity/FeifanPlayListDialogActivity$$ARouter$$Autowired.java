/*
 * Copies the activity's launch extras into its SOURCE and SHOW_WINDOW_ANIMATIONS fields when
 * inject runs.
 */
package io.zaltevia.app.feifan.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeifanPlayListDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a FeifanPlayListDialogActivity, or this cast throws.
    FeifanPlayListDialogActivity substitute = (FeifanPlayListDialogActivity)target;
    // source becomes null when the extra is absent. The boolean falls back to the field's current
    // value, which starts as true.
    substitute.source = substitute.getIntent().getStringExtra("SOURCE");
    substitute.mShowWindowAnimations = substitute.getIntent().getBooleanExtra("SHOW_WINDOW_ANIMATIONS", substitute.mShowWindowAnimations);
  }
}
