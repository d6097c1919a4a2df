/*
 * Copies the resource_id string extra and the resource_type int extra from the target activity's
 * intent into its fields. When resource_type is absent, mType keeps its current value, which is 0
 * for a fresh int field.
 */
package io.zaltevia.valmeto.find.superlike;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SuperLikeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SuperLikeActivity substitute = (SuperLikeActivity)target;
    substitute.mResourceId = substitute.getIntent().getStringExtra("resource_id");
    substitute.mType = substitute.getIntent().getIntExtra("resource_type", substitute.mType);
  }
}
