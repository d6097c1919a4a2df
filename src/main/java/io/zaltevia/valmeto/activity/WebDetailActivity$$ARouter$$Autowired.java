/*
 * Copies the routed Intent extras into a WebDetailActivity when the router calls inject. The
 * target is cast, the serializable launch data under "web_detail_extra" goes to mWebLaunchData,
 * and the string under "OPEN_VIP" goes to mVipUrl.
 */
package io.zaltevia.valmeto.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.lib.basic.helper.WebViewHelper;

public class WebDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebDetailActivity substitute = (WebDetailActivity) target;
    substitute.mWebLaunchData = (WebViewHelper.WebLaunchData) substitute.getIntent().getSerializableExtra("web_detail_extra");
    substitute.mVipUrl = substitute.getIntent().getStringExtra("OPEN_VIP");
  }
}
