/*
 * Fills InvoiceDetailActivity's invoice id from the intent that launched it when inject is called
 * on the activity.
 */
package io.zaltevia.valmeto.invoice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InvoiceDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InvoiceDetailActivity substitute = (InvoiceDetailActivity)target;
    // The extra key matches KEY_INVOICE_ID; if the intent lacks that extra, the field keeps its
    // current value, which is -1 unless set earlier.
    substitute.mInvoiceId = substitute.getIntent().getIntExtra("KEY_INVOICE_ID", substitute.mInvoiceId);
  }
}
