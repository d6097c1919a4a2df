/*
 * Copies the KEY_RESOURCE_ID string extra from the target's intent into
 * NoteDetailActivity.mResourceId. The target must be a NoteDetailActivity, otherwise the cast
 * throws ClassCastException.
 */
package io.zaltevia.valmeto.find.note.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NoteDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoteDetailActivity substitute = (NoteDetailActivity)target;
    substitute.mResourceId = substitute.getIntent().getStringExtra(NoteDetailActivity.KEY_RESOURCE_ID);
  }
}
