/*
 * Copies the "RANKING_INDEX" int extra from the launching intent into
 * RankingListActivity.mRankingIndex when inject receives that activity, keeping the current value
 * if the extra is absent, and stores ARouter's SerializationService in a field.
 */
package io.zaltevia.valmeto.book.rankinglist;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RankingListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RankingListActivity substitute = (RankingListActivity)target;
    substitute.mRankingIndex = substitute.getIntent().getIntExtra("RANKING_INDEX", substitute.mRankingIndex);
  }
}
