/*
 * Registers the search group: three activities, three fragments and two providers, each keyed by
 * its mixed-case path. ARouter$$Root$$search files this class under "search", beside a separate
 * coupon group. The two provider paths match what ARouter$$Providers$$search records for
 * ISearchDataProvider and ISearchJumpProvider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import io.zaltevia.app.search.activity.explain.SearchExplainActivity;
import io.zaltevia.app.search.activity.searchtype.SearchTypeActivity;
import io.zaltevia.app.search.activity.searchunit.SearchUnitActivity;
import io.zaltevia.app.search.fragment.searchassociation.SearchAssociationFragment;
import io.zaltevia.app.search.fragment.searchdefault.SearchDefaultFragment;
import io.zaltevia.app.search.fragment.searchunitresult.SearchUnitResultFragment;
import io.zaltevia.app.search.serviceimpl.SearchDataProviderImpl;
import io.zaltevia.app.search.serviceimpl.SearchJumpProviderImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "search".
 */
public class ARouter$$Group$$search implements IRouteGroup {
  /**
   * Load router map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/search/ISearchDataProvider", RouteMeta.build(RouteType.PROVIDER, SearchDataProviderImpl.class, "/search/isearchdataprovider", "search", null, -1, -2147483648));
    atlas.put("/search/ISearchJumpProvider", RouteMeta.build(RouteType.PROVIDER, SearchJumpProviderImpl.class, "/search/isearchjumpprovider", "search", null, -1, -2147483648));
    // Fragment routes store only the class, and none of the three fragments declares extras.
    atlas.put("/search/SearchAssociationFragment", RouteMeta.build(RouteType.FRAGMENT, SearchAssociationFragment.class, "/search/searchassociationfragment", "search", null, -1, -2147483648));
    atlas.put("/search/SearchDefaultFragment", RouteMeta.build(RouteType.FRAGMENT, SearchDefaultFragment.class, "/search/searchdefaultfragment", "search", null, -1, -2147483648));
    // The two extras, the search word and a file path, share one type code.
    atlas.put("/search/SearchExplainActivity", RouteMeta.build(RouteType.ACTIVITY, SearchExplainActivity.class, "/search/searchexplainactivity", "search", new HashMap<String, Integer>() {{put("KEY_SEARCH_WORD", 8); put("KEY_FILE_PATH", 8); }}, -1, -2147483648));
    // There are five extras. The search key has one type code; INTENT_KEY_SEARCH_TYPE,
    // INTENT_KEY_EVENT_TYPE and INTENT_KEY_CURRENT_MODE share a second; INTENT_KEY_COUNT_ALL has a
    // third.
    atlas.put("/search/SearchTypeActivity", RouteMeta.build(RouteType.ACTIVITY, SearchTypeActivity.class, "/search/searchtypeactivity", "search", new HashMap<String, Integer>() {{put("INTENT_KEY_SEARCH_KEY", 8); put("INTENT_KEY_SEARCH_TYPE", 3); put("INTENT_KEY_COUNT_ALL", 4); put("INTENT_KEY_EVENT_TYPE", 3); put("INTENT_KEY_CURRENT_MODE", 3); }}, -1, -2147483648));
    // pre and mode carry different type codes, and no other extra in these groups uses the code
    // given to pre.
    atlas.put("/search/SearchUnitActivity", RouteMeta.build(RouteType.ACTIVITY, SearchUnitActivity.class, "/search/searchunitactivity", "search", new HashMap<String, Integer>() {{put("pre", 9); put("mode", 3); }}, -1, -2147483648));
    atlas.put("/search/SearchUnitResultFragment", RouteMeta.build(RouteType.FRAGMENT, SearchUnitResultFragment.class, "/search/searchunitresultfragment", "search", null, -1, -2147483648));
  }
}
