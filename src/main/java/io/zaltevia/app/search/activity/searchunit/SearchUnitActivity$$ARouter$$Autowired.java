/*
 * Fills the route fields of a SearchUnitActivity through ARouter's ISyringe contract. It reads the
 * display mode and the hint-word model from the launching Intent, and it looks up the jump
 * provider by route path.
 */
package io.zaltevia.app.search.activity.searchunit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.search.expose.jump.ISearchJumpProvider;
import io.zaltevia.baselibrary.bean.TextSwitchModel;

public class SearchUnitActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchUnitActivity substitute = (SearchUnitActivity)target;
    // The field's current value (Mode.BOOK unless set earlier) is the fallback, so a missing
    // "mode" extra keeps the default.
    substitute.mCurrentMode = substitute.getIntent().getIntExtra("mode", substitute.mCurrentMode);
    // Yields null when the "pre" extra is absent; the activity checks mHintWordModel for null
    // before using it.
    substitute.mHintWordModel = (TextSwitchModel)substitute.getIntent().getSerializableExtra("pre");
    // The provider is found by path, not by Intent; the activity calls it in initFragment without
    // a null check.
    substitute.mISearchJumpProvider = (ISearchJumpProvider) ARouter.getInstance().build("/search/ISearchJumpProvider").navigation();
  }
}
