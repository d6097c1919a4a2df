/*
 * When ARouter injection runs, this looks up the SerializationService and then sets the fragment's
 * mCurrentMode from the int stored under "mode" in its arguments.
 */
package io.zaltevia.app.search.fragment.searchunitresult;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchUnitResultFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchUnitResultFragment substitute = (SearchUnitResultFragment)target;
    // Bundle.getInt returns 0 when "mode" is absent, which replaces the default of 1. The
    // arguments must already be set before inject is called.
    substitute.mCurrentMode = substitute.getArguments().getInt("mode");
  }
}
