/*
 * Fills the two @Autowired provider fields of a RegionListActivity by looking up each one through
 * ARouter under its route path.
 */
package io.zaltevia.app.login.viewmodel.region;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.login.expose.data.ILoginDataProvider;
import io.zaltevia.app.login.expose.jump.ILoginJumpProvider;

public class RegionListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up and kept in this object's field; the assignments
    // below do not read it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a RegionListActivity, and each
    // navigation result is cast to its field's interface, so a provider registered under a path
    // with another type also fails here.
    RegionListActivity substitute = (RegionListActivity)target;
    substitute.mLoginJumpProvider = (ILoginJumpProvider) ARouter.getInstance().build("/login/ILoginJumpProvider").navigation();
    substitute.mILoginDataProvider = (ILoginDataProvider) ARouter.getInstance().build("/login/ILoginDataProvider").navigation();
  }
}
