/*
 * ARouter calls inject on a YouzanTransitionActivity instance to fill its mUrl and mType fields
 * from the launching Intent's "url" and "type" string extras.
 */
package io.zaltevia.lib.basic.youzan;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class YouzanTransitionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    YouzanTransitionActivity substitute = (YouzanTransitionActivity)target;
    // A missing extra leaves the field null, and the activity's jump logic treats null the same as
    // an empty string.
    substitute.mUrl = substitute.getIntent().getStringExtra("url");
    substitute.mType = substitute.getIntent().getStringExtra("type");
  }
}
