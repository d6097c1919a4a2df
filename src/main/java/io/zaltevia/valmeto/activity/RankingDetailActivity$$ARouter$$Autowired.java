/*
 * Copies the ranking_type int extra from the launching intent into RankingDetailActivity.mType
 * when inject is called with that activity.
 */
package io.zaltevia.valmeto.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RankingDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RankingDetailActivity substitute = (RankingDetailActivity)target;
    // The field's current value is the fallback, so a missing extra leaves mType unchanged.
    substitute.mType = substitute.getIntent().getIntExtra("ranking_type", substitute.mType);
  }
}
