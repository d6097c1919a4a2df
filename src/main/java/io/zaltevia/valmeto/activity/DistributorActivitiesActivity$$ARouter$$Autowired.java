/*
 * Fills DistributorActivitiesActivity.mEventId from the "eventId" intent extra when ARouter
 * injects the activity. It first looks up the router's serialization service.
 */
package io.zaltevia.valmeto.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DistributorActivitiesActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DistributorActivitiesActivity substitute = (DistributorActivitiesActivity)target;
    // getStringExtra returns null when the extra is absent, so mEventId is then null.
    substitute.mEventId = substitute.getIntent().getStringExtra("eventId");
  }
}
