/*
 * Pairs the view and presenter roles for search suggestions: the presenter takes a keyword and
 * answers through the view's success or failure callback.
 */
package io.zaltevia.valmeto.search;

import io.zaltevia.app.search.model.SearchAssociationModel;

public class SearchAssociationContract {
    public interface SearchAssociationView {
        void onResponseSearchAssociation(SearchAssociationModel model);
        void onFailSearchAssociation(Throwable throwable);

    }

    public interface SearchAssociationPresenter {
        void onRequestSearchAssociation(String keyWord);

    }
}
