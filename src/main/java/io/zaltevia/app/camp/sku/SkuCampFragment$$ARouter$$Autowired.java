/*
 * Fills SkuCampFragment's mParamsBundle from the Bundle stored under "sku_params" in the
 * fragment's arguments.
 */
package io.zaltevia.app.camp.sku;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SkuCampFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SkuCampFragment  t = (SkuCampFragment) target;
    // The fragment must have been given arguments, because getArguments() is dereferenced here
    // without a null check.
    t.mParamsBundle = (Bundle) t.getArguments().getParcelable("sku_params");
    
  }
}
