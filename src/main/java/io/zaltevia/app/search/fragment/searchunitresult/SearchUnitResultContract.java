/*
 * Contract between search-unit presenter and view: requests take a keyword plus nullable type and
 * paging, and replies deliver a model or a failure.
 */
package io.zaltevia.app.search.fragment.searchunitresult;

import io.zaltevia.app.search.model.SearchUnitModel;

public class SearchUnitResultContract {
    public interface SearchUnitResultView{
        void onResultSearchUnit(SearchUnitModel model);
        void onFailSearchUnit(Throwable throwable);
    }

    public interface SearchUnitResultPresenter {
        void onRequestSearchUnit(String keyWord,Integer type,Integer pageNo,Integer pageSize);
    }
}
