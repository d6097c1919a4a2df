/*
 * Fills ReportSubmitDialogActivity's resource id and resource type from the routed intent when
 * ARouter injects it; an absent type keeps the field's current value. No report type is read here,
 * because the dialog takes it from the chosen reason.
 */
package io.zaltevia.valmeto.contentactivty.report;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReportSubmitDialogActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReportSubmitDialogActivity substitute = (ReportSubmitDialogActivity)target;
    substitute.mResourceId = substitute.getIntent().getStringExtra("resource_id");
    substitute.mResourceType = substitute.getIntent().getIntExtra("resource_type", substitute.mResourceType);
  }
}
