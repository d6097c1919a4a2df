/*
 * On inject, reads the "notificationId" long extra from the target activity's intent into its
 * notificationId field, keeping the field's current value when the extra is absent.
 */
package io.zaltevia.valmeto.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommentReplyNotificationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a CommentReplyNotificationActivity; any other object fails this cast.
    CommentReplyNotificationActivity substitute = (CommentReplyNotificationActivity)target;
    substitute.notificationId = substitute.getIntent().getLongExtra("notificationId", substitute.notificationId);
  }
}
