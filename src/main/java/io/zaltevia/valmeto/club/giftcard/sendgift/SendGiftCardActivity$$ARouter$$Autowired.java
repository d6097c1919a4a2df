/*
 * Fills a SendGiftCardActivity's card id and card code from its launch intent extras, using the
 * same key names the activity declares.
 */
package io.zaltevia.valmeto.club.giftcard.sendgift;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SendGiftCardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SendGiftCardActivity substitute = (SendGiftCardActivity)target;
    // A missing CARD_ID extra leaves mCardId at its current value; a missing CARD_CODE gives null.
    substitute.mCardId = substitute.getIntent().getLongExtra("CARD_ID", substitute.mCardId);
    substitute.mCardCode = substitute.getIntent().getStringExtra("CARD_CODE");
  }
}
