/*
 * Static getter that passes IBookDataProvider's class to the inherited create method and returns
 * the result.
 */
package io.zaltevia.lib.basic.component.app.book;

import io.zaltevia.baselibrary.component.BaseIProvider;

/**
 * description：Book模块对外暴露的 Provider 获取入口
 */
public class BookProviderManager extends BaseIProvider {

    public static IBookDataProvider getIBookDataProvider() {
        return create(IBookDataProvider.class);
    }
}
