/*
 * Declares an empty ARouter IProvider for feifan listeners; it adds no methods.
 */
package io.zaltevia.app.feifan.expose.listener;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IFeifanListenerProvider extends IProvider {

}
