/*
 * Declares the view callbacks and the request method linking the paged search presenter to its
 * view.
 */
package io.zaltevia.valmeto.search;

import io.zaltevia.app.search.model.SearchUnitModel;

public class SearchUnitTypeContract {

    public interface SearchUnitTypeView {
        void onResultSearchPage(SearchUnitModel model);

        void onFailSearchPage(Throwable e);
    }

    interface SearchUnitTypePresenter {
        void onRequestSearchPage(String keyword, int searchCount, int page, int size, String scrollId);
    }
}
