/*
 * Presenter requests to favorite or unfavorite an item by type, id and share id are answered by
 * view callbacks; only the favorite success carries a result model.
 */
package io.zaltevia.lib.basic.contract;

import io.zaltevia.lib.basic.detail.base.model.FavoriteSuccessModel;

public class FavoriteContract {
    public interface IView {
        public void onResultFavoriteSuccess(FavoriteSuccessModel data);
        public void onResultUnFavoriteSuccess();

    }

    public interface IPresenter {
        public void onRequestFavorite(int ftype, int id, String shareId);
        public void onRequestUnFavorite(int ftype, int id, String shareId);
    }


}
