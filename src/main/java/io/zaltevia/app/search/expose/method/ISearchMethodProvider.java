package io.zaltevia.app.search.expose.method;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 搜索相关类
 */
public interface ISearchMethodProvider extends IProvider {
}
