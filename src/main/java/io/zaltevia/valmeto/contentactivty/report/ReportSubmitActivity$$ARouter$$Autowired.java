/*
 * Copies the routed intent extras into ReportSubmitActivity's public fields when ARouter injects
 * it. The resource id is read as a string. The two int extras fall back to the field's current
 * value when absent, which is 0 unless it was set earlier.
 */
package io.zaltevia.valmeto.contentactivty.report;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReportSubmitActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReportSubmitActivity substitute = (ReportSubmitActivity)target;
    substitute.mResourceId = substitute.getIntent().getStringExtra("resource_id");
    substitute.mResourceType = substitute.getIntent().getIntExtra("resource_type", substitute.mResourceType);
    substitute.mReportType = substitute.getIntent().getIntExtra("report_type", substitute.mReportType);
  }
}
