/*
 * Copies the launch intent's FROM and TOPIC_ID extras into the matching routed fields of
 * TopicDetailActivity when ARouter injects it.
 */
package io.zaltevia.valmeto.find.topic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TopicDetailActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TopicDetailActivity substitute = (TopicDetailActivity)target;
    substitute.mFrom = substitute.getIntent().getStringExtra("FROM");
    // A missing TOPIC_ID extra leaves mTopicId at its current value, which is 0 for an untouched
    // long field.
    substitute.mTopicId = substitute.getIntent().getLongExtra("TOPIC_ID", substitute.mTopicId);
    
  }
}
