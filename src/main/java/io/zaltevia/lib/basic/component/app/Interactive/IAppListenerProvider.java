package io.zaltevia.lib.basic.component.app.Interactive;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * description：app暴露监听接口类<br/>
 */
public interface IAppListenerProvider extends IProvider {

}
