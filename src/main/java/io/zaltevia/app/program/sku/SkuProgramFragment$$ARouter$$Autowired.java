/*
 * Copies the "sku_params" Bundle from a SkuProgramFragment's arguments into its mParamsBundle
 * field when ARouter injects the fragment.
 */
package io.zaltevia.app.program.sku;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SkuProgramFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SkuProgramFragment substitute = (SkuProgramFragment)target;
    // The fragment must have arguments set, or getArguments() returns null and this line throws.
    // When the key is absent, the field becomes null and initData skips its copying.
    substitute.mParamsBundle = (Bundle) substitute.getArguments().getParcelable("sku_params");
  }
}
