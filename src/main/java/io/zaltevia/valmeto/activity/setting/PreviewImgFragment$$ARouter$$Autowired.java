/*
 * Fills PreviewImgFragment's mImgUrl from the fragment's arguments bundle under the "IMG_URL" key,
 * the same key launch puts there with withString.
 */
package io.zaltevia.valmeto.activity.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PreviewImgFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PreviewImgFragment substitute = (PreviewImgFragment)target;
    // Throws NullPointerException if the fragment has no arguments; if the key is absent, mImgUrl
    // is left null.
    substitute.mImgUrl = substitute.getArguments().getString("IMG_URL");
  }
}
