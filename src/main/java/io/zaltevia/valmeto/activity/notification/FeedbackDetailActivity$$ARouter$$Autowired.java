/*
 * Fills FeedbackDetailActivity's feedbackId and reviewId from the int extras "feedback_id" and
 * "review_id" of the Intent that started it; the target passed to inject must be a
 * FeedbackDetailActivity or the cast fails.
 */
package io.zaltevia.valmeto.activity.notification;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedbackDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedbackDetailActivity substitute = (FeedbackDetailActivity)target;
    // The field's current value is the default, so a missing extra leaves it unchanged, which is
    // -1 from its initializer.
    substitute.feedbackId = substitute.getIntent().getIntExtra("feedback_id", substitute.feedbackId);
    substitute.reviewId = substitute.getIntent().getIntExtra("review_id", substitute.reviewId);
  }
}
