/*
 * Fills GiftInfoActivity's gift id and source fields from the launching intent's extras. If
 * "gift_id" is absent, the field keeps its current value, which is -1 unless already changed. A
 * missing "gift_source" yields null.
 */
package io.zaltevia.valmeto.club.gift;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GiftInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GiftInfoActivity substitute = (GiftInfoActivity)target;
    substitute.mGiftId = substitute.getIntent().getLongExtra("gift_id", substitute.mGiftId);
    substitute.mGiftSource = substitute.getIntent().getStringExtra("gift_source");
  }
}
