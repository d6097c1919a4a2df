package io.zaltevia.app.module365.expose.listener;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * App对外暴露监听
 */
public interface I365ListenerProvider extends IProvider {
}
