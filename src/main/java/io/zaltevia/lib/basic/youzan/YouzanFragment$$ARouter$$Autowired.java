/*
 * Copies the "url", "data" and "type" strings from the fragment's arguments Bundle into
 * YouzanFragment's public fields. The arguments must be set before inject runs, because
 * getArguments() is dereferenced directly; a missing key yields a null field.
 */
package io.zaltevia.lib.basic.youzan;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class YouzanFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    YouzanFragment substitute = (YouzanFragment)target;
    substitute.url = substitute.getArguments().getString("url");
    substitute.data = substitute.getArguments().getString("data");
    substitute.type = substitute.getArguments().getString("type");
  }
}
