/*
 * Supplies search configuration entries for a given type string, as an ARouter provider.
 */
package io.zaltevia.app.search.expose.data;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.zaltevia.baselibrary.bean.TextSwitchModel;

import java.util.List;

public interface ISearchDataProvider extends IProvider {

  List<TextSwitchModel> getSearchConfig(String type);
}
