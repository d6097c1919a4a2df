/*
 * Fills SearchDefaultFragment's autowired fields from its arguments Bundle: "mode" goes to
 * mCurrentMode and the Serializable "pre" goes to returnModel. getArguments() must be non-null. A
 * missing "mode" yields 0, which replaces the field's default of 2, and a missing "pre" yields
 * null.
 */
package io.zaltevia.app.search.fragment.searchdefault;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.baselibrary.bean.TextSwitchModel;

public class SearchDefaultFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // This serialization service is fetched on each inject call but not used for the two fields
    // below.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchDefaultFragment substitute = (SearchDefaultFragment)target;
    // Fragment 获取方式与 Activity 不同
    substitute.mCurrentMode = substitute.getArguments().getInt("mode");
    // Fragment 获取方式与 Activity 不同
    substitute.returnModel = (TextSwitchModel)substitute.getArguments().getSerializable("pre");
  }
}
