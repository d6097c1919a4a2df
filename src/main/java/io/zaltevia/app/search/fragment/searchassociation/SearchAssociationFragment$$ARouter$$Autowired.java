/*
 * Copies the int stored under "mode" in the target fragment's arguments into its mCurrentMode
 * field after fetching SerializationService. The arguments must be set, and a missing key yields
 * 0, which replaces the field's default of 1.
 */
package io.zaltevia.app.search.fragment.searchassociation;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchAssociationFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchAssociationFragment substitute = (SearchAssociationFragment)target;
    substitute.mCurrentMode = substitute.getArguments().getInt("mode");
  }
}
