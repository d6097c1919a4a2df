/*
 * Pairs a presenter that requests one search page from a keyword, position, duration, type and
 * scroll value with a view that is told the result or the failure.
 */
package io.zaltevia.app.search.activity.searchtype;

import io.zaltevia.app.search.model.SearchUnitModel;

public class SearchUnitTypeContract {
    public interface SearchUnitTypeView {
        void onResultSearchPage(SearchUnitModel resultList);
        void onFailSearchPage(Throwable throwable);
    }

    public interface SearchUnitTypePresenter {

        void onRequestSearchPage(String keyWords, int position, int duration, int type, String scroll);

    }
}
