/*
 * Injects the route parameter into DownloadManagerActivity: inject reads the int extra
 * "DOWNLOAD_TYPE" from the activity's intent and falls back to the field's current value, 0, when
 * the extra is absent.
 */
package io.zaltevia.valmeto.club.download;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DownloadManagerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DownloadManagerActivity substitute = (DownloadManagerActivity)target;
    substitute.mDownloadType = substitute.getIntent().getIntExtra("DOWNLOAD_TYPE", substitute.mDownloadType);
  }
}
