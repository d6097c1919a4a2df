/*
 * Static accessors for the search data, jump and method providers. Each one is obtained by passing
 * its interface class to BaseIProvider.create. The class is final and holds no state of its own;
 * it only groups these lookups.
 */
package io.zaltevia.app.search.expose.manager;

import io.zaltevia.app.search.expose.data.ISearchDataProvider;
import io.zaltevia.app.search.expose.jump.ISearchJumpProvider;
import io.zaltevia.app.search.expose.method.ISearchMethodProvider;
import io.zaltevia.baselibrary.component.BaseIProvider;

public final class SearchCompManager extends BaseIProvider {

  public static ISearchDataProvider getSearchDataProvider() {
    return BaseIProvider.create(ISearchDataProvider.class);
  }

  public static ISearchJumpProvider getSearchJumpProvider() {
    return BaseIProvider.create(ISearchJumpProvider.class);
  }

  public static ISearchMethodProvider getSearchMethodProvider() {
    return BaseIProvider.create(ISearchMethodProvider.class);
  }

}
