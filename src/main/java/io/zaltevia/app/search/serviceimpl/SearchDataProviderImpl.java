/*
 * Publishes search configuration lookup under /search/ISearchDataProvider. getSearchConfig
 * forwards the name to SearchUtil.getConfig and returns its list as is. init does nothing.
 */
package io.zaltevia.app.search.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.search.expose.data.ISearchDataProvider;
import io.zaltevia.app.search.util.SearchUtil;
import io.zaltevia.baselibrary.bean.TextSwitchModel;

import java.util.List;

@Route(path = "/search/ISearchDataProvider")
public class SearchDataProviderImpl implements ISearchDataProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public List<TextSwitchModel> getSearchConfig(String name) {
        return SearchUtil.getConfig(name);
    }
}
