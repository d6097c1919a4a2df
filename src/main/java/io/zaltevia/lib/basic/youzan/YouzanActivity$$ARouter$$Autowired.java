/*
 * Copies the launching Intent's string extras "url", "data" and "type" into the matching
 * YouzanActivity fields, and leaves a field null when its extra is absent. These keys equal the
 * KEY_ constants that gotoActivity and gotoActivityWithType write.
 */
package io.zaltevia.lib.basic.youzan;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class YouzanActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    YouzanActivity substitute = (YouzanActivity)target;
    substitute.mUrl = substitute.getIntent().getStringExtra("url");
    substitute.mData = substitute.getIntent().getStringExtra("data");
    substitute.mType = substitute.getIntent().getStringExtra("type");
  }
}
