/*
 * Copies the routed extras from the launch intent into the detail activity's fields when ARouter
 * injects it. Three are string extras: from, noteid and commentid. The fourth is the resourceType
 * int extra.
 */
package io.zaltevia.valmeto.club.idea.ideadetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IdeaDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IdeaDetailActivity substitute = (IdeaDetailActivity)target;
    substitute.mFrom = substitute.getIntent().getStringExtra("from");
    substitute.mNoteId = substitute.getIntent().getStringExtra("noteid");
    substitute.mCommentId = substitute.getIntent().getStringExtra("commentid");
    // The field's current value is passed as the default, so a missing resourceType extra leaves
    // mResourceType unchanged.
    substitute.mResourceType = substitute.getIntent().getIntExtra("resourceType", substitute.mResourceType);
  }
}
