/*
 * Pairs the presenter side, which takes the keyword to fetch suggestions for, with the view side,
 * which receives either the SearchAssociationModel result or the failure Throwable.
 */
package io.zaltevia.app.search.fragment.searchassociation;

import io.zaltevia.app.search.model.SearchAssociationModel;

public class SearchAssociationContract {

    public interface SearchAssociationPresenter{
        void onRequestSearchAssociation(String keyWord);
    }

    public interface SearchAssociationView{
        void onResponseSearchAssociation(SearchAssociationModel searchAssociationModel);
        void onFailSearchAssociation(Throwable throwable);
    }
}
