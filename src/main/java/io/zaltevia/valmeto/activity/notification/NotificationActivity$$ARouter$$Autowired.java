/*
 * Copies the NOTIFICATION_TYPE int extra from the activity's intent into mNotificationType,
 * keeping the field's current value when the extra is absent.
 */
package io.zaltevia.valmeto.activity.notification;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NotificationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NotificationActivity substitute = (NotificationActivity)target;
    substitute.mNotificationType = substitute.getIntent().getIntExtra("NOTIFICATION_TYPE", substitute.mNotificationType);
  }
}
