/*
 * Copies a CampDetailActivity's routed fields from its launching Intent when ARouter's inject is
 * called with the activity as target, and looks up the comment-jump provider by its route path.
 */
package io.zaltevia.app.camp.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.camp.serviceimpl.CampJumpProviderImpl;

public class CampDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CampDetailActivity substitute = (CampDetailActivity)target;
    // The camp id falls back to the field's current value, -1 by default, when the extra is
    // absent; missing string extras become null.
    substitute.mCampId = substitute.getIntent().getIntExtra("KEY_CAMP_ID", substitute.mCampId);
    substitute.mSource = substitute.getIntent().getStringExtra("KEY_SOURCE");
    substitute.mPreId = substitute.getIntent().getStringExtra("KEY_PRE_ID");
    substitute.mPreName = substitute.getIntent().getStringExtra("KEY_PRE_NAME");
    substitute.mJumpProvider = (CampJumpProviderImpl) ARouter.getInstance().build("/camp/CampJumpProviderImpl").navigation();
  }
}
