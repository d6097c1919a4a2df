/*
 * Fills the comment detail activity's autowired fields from its launching intent. The topic id
 * keeps its current field value (-1 by default) when the "topic_id" extra is missing. The two
 * string ids become null in that case.
 */
package io.zaltevia.valmeto.activity.notification;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TopicCommentDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TopicCommentDetailActivity substitute = (TopicCommentDetailActivity)target;
    substitute.mTopicId = substitute.getIntent().getLongExtra("topic_id", substitute.mTopicId);
    substitute.coomentId = substitute.getIntent().getStringExtra("comment_id");
    substitute.repliedCommentId = substitute.getIntent().getStringExtra("repliedcomment_id");
  }
}
