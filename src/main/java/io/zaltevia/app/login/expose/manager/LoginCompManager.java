/*
 * Static entry point that resolves the login module's three provider interfaces through create,
 * inherited from BaseIProvider, so callers in other modules depend only on the interfaces.
 */
package io.zaltevia.app.login.expose.manager;

import io.zaltevia.app.login.expose.data.ILoginDataProvider;
import io.zaltevia.app.login.expose.jump.ILoginJumpProvider;
import io.zaltevia.app.login.expose.method.ILoginMethodProvider;
import io.zaltevia.baselibrary.component.BaseIProvider;

public class LoginCompManager extends BaseIProvider {

    public static ILoginDataProvider getLoginDataProvider() {
        // Every call goes back to create, so whether repeated calls return one instance depends on
        // create.
        return create(ILoginDataProvider.class);
    }

    public static ILoginJumpProvider getLoginJumpProvider() {
        return create(ILoginJumpProvider.class);
    }

    public static ILoginMethodProvider getLoginMethodProvider(){
        return create(ILoginMethodProvider.class);
    }
}
