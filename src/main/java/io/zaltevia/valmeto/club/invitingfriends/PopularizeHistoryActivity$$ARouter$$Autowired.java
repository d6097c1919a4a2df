/*
 * Fills PopularizeHistoryActivity.position from the launching Intent's int extra "POSITION". When
 * that extra is absent, the field's current value, 0 by default, is kept.
 */
package io.zaltevia.valmeto.club.invitingfriends;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

@SuppressWarnings("ALL")
public class PopularizeHistoryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PopularizeHistoryActivity substitute = (PopularizeHistoryActivity)target;
    substitute.position = substitute.getIntent().getIntExtra("POSITION", substitute.position);
  }
}
