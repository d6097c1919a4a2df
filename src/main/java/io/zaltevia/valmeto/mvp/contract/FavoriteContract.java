/*
 * Pairs view callbacks and presenter requests for adding or removing a favorite, each keyed by
 * module type, resource id and user token.
 */
package io.zaltevia.valmeto.mvp.contract;

import io.zaltevia.valmeto.api.FavoriteSuccessModel;

public class FavoriteContract {

    public interface IView {
        void onResultFavoriteSuccess(FavoriteSuccessModel favoriteSuccessModel);
        void onResultUnFavoriteSuccess();
    }

    public interface IPresenter {
        void onRequestFavorite(int moduleType, int resourceId, String userToken);
        void onRequestUnFavorite(int moduleType, int resourceId, String userToken);
    }
}
