/*
 * Pairs the unit-search interfaces: the presenter takes a keyword, and the view receives either a
 * SearchUnitModel or a failure.
 */
package io.zaltevia.valmeto.search;

import io.zaltevia.app.search.model.SearchUnitModel;

public class SearchUnitResultContract {
    interface SearchUnitResultPresenter {
        void onRequestSearchUnit(String key);
    }
    interface SearchUnitResultView {
        void onResultSearchUnit(SearchUnitModel unitModel);
        void onFailSearchUnit(Throwable throwable);
    }
}
