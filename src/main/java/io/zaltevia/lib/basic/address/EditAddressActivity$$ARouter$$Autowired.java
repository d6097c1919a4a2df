/*
 * Copies the launch Intent's extras into EditAddressActivity's annotated fields when injection
 * runs. The boolean extras fall back to each field's current value, so the field initializers act
 * as defaults. An absent "ModifyModel" extra leaves mIncomeParam null.
 */
package io.zaltevia.lib.basic.address;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.base.expose.address.UserAddressModel;

public class EditAddressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditAddressActivity substitute = (EditAddressActivity)target;
    substitute.mIncomeParam = (UserAddressModel)substitute.getIntent().getSerializableExtra("ModifyModel");
    // If "selectionMode" is missing, the field keeps its initializer value (false); likewise
    // "defaultAddressCancelable" keeps true.
    substitute.mSelectMode = substitute.getIntent().getBooleanExtra("selectionMode", substitute.mSelectMode);
    substitute.defaultAddressCancelable = substitute.getIntent().getBooleanExtra("defaultAddressCancelable", substitute.defaultAddressCancelable);
  }
}
