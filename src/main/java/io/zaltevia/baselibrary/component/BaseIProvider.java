/*
 * Resolves a service interface to an implementation through ARouter. When no route is found, it
 * falls back to a do-nothing dynamic proxy from EmptyPluginProxy. As a result, create returns a
 * usable non-null object whenever tClass is an interface.
 */
package io.zaltevia.baselibrary.component;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Notes: BaseIProvider的create方法通常被调用者使用,若有指定ARouter最终路由的服务存在,则返回其实例;
 *      若不存在则调用EmptyPluginProxy的newInstance方法,将动态代理的空实现返回.
 */
public class BaseIProvider {

    public static <T> T create(Class<T> tClass) {
        T plugin;
        try {
            // A null result means no implementation is registered for tClass; the cast is
            // unchecked.
            Object navigation = ARouter.getInstance().navigation(tClass);
            if (navigation != null)
                plugin = (T) navigation;
            else {
                plugin = EmptyPluginProxy.newInstance(tClass);
            }
        } catch (InitException e) {
            // An ARouter InitException is handled like a missing route, except that the stack
            // trace is printed; any other exception propagates.
            plugin = EmptyPluginProxy.newInstance(tClass);
            e.printStackTrace();
        }
        return plugin;
    }
}
