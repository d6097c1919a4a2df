/*
 * Fills an EBookPayActivity's routed fields from the intent that launched it: the "ebook_id"
 * string extra goes to mEbookId and the "COUPON" serializable extra is cast to CouponModel for
 * prePageModel.
 */
package io.zaltevia.app.ebook.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.baselibrary.bean.coupom.CouponModel;

public class EBookPayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EBookPayActivity substitute = (EBookPayActivity)target;
    substitute.mEbookId = substitute.getIntent().getStringExtra("ebook_id");
    // An absent "COUPON" extra leaves prePageModel null, which the activity treats as having no
    // coupon applied.
    substitute.prePageModel = (CouponModel) substitute.getIntent().getSerializableExtra("COUPON");
  }
}
