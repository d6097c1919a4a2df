/*
 * Copies the launch Intent's extras into the public fields of a SearchTypeActivity passed in as a
 * plain Object, one extra per field, keyed by the same names as the activity's @Autowired
 * annotations. inject casts the target, so any other type throws ClassCastException. It must run
 * after the activity has its Intent and before those fields are read.
 */
package io.zaltevia.app.search.activity.searchtype;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchTypeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchTypeActivity substitute = (SearchTypeActivity)target;
    substitute.mCurrentSearchKey = substitute.getIntent().getStringExtra("INTENT_KEY_SEARCH_KEY");
    // The field's current value is the fallback for a missing extra, so an absent key keeps the
    // initializer value (0) rather than overwriting it.
    substitute.mCurrentType = substitute.getIntent().getIntExtra("INTENT_KEY_SEARCH_TYPE", substitute.mCurrentType);
    substitute.countAll = substitute.getIntent().getLongExtra("INTENT_KEY_COUNT_ALL", substitute.countAll);
    substitute.mEventType = substitute.getIntent().getIntExtra("INTENT_KEY_EVENT_TYPE", substitute.mEventType);
    substitute.mCurrentMode = substitute.getIntent().getIntExtra("INTENT_KEY_CURRENT_MODE", substitute.mCurrentMode);
  }
}
