/*
 * Called by ARouter's injection step with a PopularizeActivity as the target. It first fetches the
 * SerializationService through ARouter, then copies the launching Intent's "from" string extra
 * into the activity's from field.
 */
package io.zaltevia.valmeto.club.invitingfriends;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PopularizeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PopularizeActivity substitute = (PopularizeActivity)target;
    substitute.from = substitute.getIntent().getStringExtra("from");
  }
}
