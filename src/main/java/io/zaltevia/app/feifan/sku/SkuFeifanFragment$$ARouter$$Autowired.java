/*
 * Fills SkuFeifanFragment's Autowired field by reading the "sku_params" Bundle out of the
 * fragment's arguments. The fragment's arguments must be non-null when inject runs. The
 * serialization service is looked up and stored, but this field does not use it.
 */
package io.zaltevia.app.feifan.sku;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SkuFeifanFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SkuFeifanFragment substitute = (SkuFeifanFragment) target;
    substitute.mParamsBundle = (Bundle) substitute.getArguments().getParcelable("sku_params");
  }
}
