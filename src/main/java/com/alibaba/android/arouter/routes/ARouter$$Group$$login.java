/*
 * Fills the route table with the login group: activities, one fragment and four providers, each
 * keyed by its mixed-case path and built by RouteMeta.build. Four activity routes also declare
 * their extras as a map from extra key to ARouter's type code for that extra. ARouter$$Root$$login
 * files this class under "login". ARouter$$Providers$$login points its interface lookups at the
 * same provider paths.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import io.zaltevia.app.login.serviceimpl.JsonServiceImpl;
import io.zaltevia.app.login.serviceimpl.LoginDataProviderImpl;
import io.zaltevia.app.login.serviceimpl.LoginJumpProviderImpl;
import io.zaltevia.app.login.serviceimpl.LoginMethodProviderImpl;
import io.zaltevia.app.login.viewmodel.eula.EulaActivity;
import io.zaltevia.app.login.viewmodel.login.LoginActivity;
import io.zaltevia.app.login.viewmodel.loginguide.LoginGuideFragment;
import io.zaltevia.app.login.viewmodel.region.RegionListActivity;
import io.zaltevia.app.login.viewmodel.regionsearch.RegionSearchActivity;
import io.zaltevia.app.login.viewmodel.registerguide.RegisterGuideActivity;
import io.zaltevia.app.login.viewmodel.resetpassword.ResetPasswordActivity;
import io.zaltevia.app.login.viewmodel.thirdparty.ThirdPartyRegisterActivity;
import io.zaltevia.app.login.viewmodel.vertifycode.VerifyCodeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "login".
 */
public class ARouter$$Group$$login implements IRouteGroup {
  /**
   * Load router map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/EulaActivity", RouteMeta.build(RouteType.ACTIVITY, EulaActivity.class, "/login/eulaactivity", "login", null, -1, -2147483648));
    // The key matches the path that ARouter$$Providers$$login records for ILoginDataProvider, so a
    // lookup by path and one by interface reach the same LoginDataProviderImpl; the two provider
    // entries after it pair up the same way.
    atlas.put("/login/ILoginDataProvider", RouteMeta.build(RouteType.PROVIDER, LoginDataProviderImpl.class, "/login/ilogindataprovider", "login", null, -1, -2147483648));
    atlas.put("/login/ILoginJumpProvider", RouteMeta.build(RouteType.PROVIDER, LoginJumpProviderImpl.class, "/login/iloginjumpprovider", "login", null, -1, -2147483648));
    atlas.put("/login/ILoginMethodProvider", RouteMeta.build(RouteType.PROVIDER, LoginMethodProviderImpl.class, "/login/iloginmethodprovider", "login", null, -1, -2147483648));
    atlas.put("/login/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/loginactivity", "login", null, -1, -2147483648));
    // A FRAGMENT route: as with the activities, only the class goes into the table.
    atlas.put("/login/LoginGuideFragment", RouteMeta.build(RouteType.FRAGMENT, LoginGuideFragment.class, "/login/loginguidefragment", "login", null, -1, -2147483648));
    // JsonServiceImpl is also what ARouter$$Providers$$login registers under ARouter's
    // SerializationService interface; this entry reaches the same class by the path
    // /login/SerializationService.
    atlas.put("/login/SerializationService", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/login/serializationservice", "login", null, -1, -2147483648));
    atlas.put("/login/RegionListActivity", RouteMeta.build(RouteType.ACTIVITY, RegionListActivity.class, "/login/regionlistactivity", "login", null, -1, -2147483648));
    atlas.put("/login/RegionSearchActivity", RouteMeta.build(RouteType.ACTIVITY, RegionSearchActivity.class, "/login/regionsearchactivity", "login", null, -1, -2147483648));
    // The anonymous HashMap subclass fills the extras in its instance initialiser. The three keys
    // router_url, from and source all share one type code.
    atlas.put("/login/RegisterGuideActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterGuideActivity.class, "/login/registerguideactivity", "login", new HashMap<String, Integer>() {{put("router_url", 8); put("from", 8); put("source", 8); }}, -1, -2147483648));
    // isDomestic carries one type code, and phoneNumber and regionNumber share another, so these
    // three extras are not all read the same way.
    atlas.put("/login/ResetPasswordActivity", RouteMeta.build(RouteType.ACTIVITY, ResetPasswordActivity.class, "/login/resetpasswordactivity", "login", new HashMap<String, Integer>() {{put("isDomestic", 0); put("phoneNumber", 8); put("regionNumber", 8); }}, -1, -2147483648));
    // This route and VerifyCodeActivity's both declare a single extra, VerifyCodeInfoEntity, with
    // the same type code.
    atlas.put("/login/ThirdPartyRegisterActivity", RouteMeta.build(RouteType.ACTIVITY, ThirdPartyRegisterActivity.class, "/login/thirdpartyregisteractivity", "login", new HashMap<String, Integer>() {{put("VerifyCodeInfoEntity", 11); }}, -1, -2147483648));
    atlas.put("/login/VerifyCodeActivity", RouteMeta.build(RouteType.ACTIVITY, VerifyCodeActivity.class, "/login/verifycodeactivity", "login", new HashMap<String, Integer>() {{put("VerifyCodeInfoEntity", 11); }}, -1, -2147483648));
  }
}
