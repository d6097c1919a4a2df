/*
 * Groups the presenter and view callbacks for loading album and membership purchase details. The
 * presenter issues either request, and the matching view gets a success call with the model or a
 * failure call with the error.
 */
package io.zaltevia.app.feifan.pay;

import io.zaltevia.app.base.expose.feifan.AlbumListItemModel;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;

public class FeifanPayDetailContract {


    public interface FeifanPayDetailPresenter {

        /**
         * 获取非凡专辑购买详情
         */
        void requestFeifanAlbumPayDetail(String productId,int productType);

        /**
         * 获取非凡会员购买详情
         */
        void requestFeifanBookPayDetail(String productId,int productType);
    }

    /**
     * The two view interfaces are separate, so a screen implements only the result it asks for;
     * FeifanPayOrderPresenter takes one of them in each constructor.
     */
    public interface FeifanAlbumPayDetailView {

        /**
         * 请求专辑购买详情成功
         */
        void onRequestFeifanAlbumPayDetailSuccess(AlbumListItemModel albumListItemModel);

        /**
         * 请求专辑购买详情失败
         */
        void onRequestFeifanAlbumPayDetailFailed(Throwable throwable);
    }

    public interface FeifanBookPayDetailView{

        /**
         * 请求会员购买详情成功
         */
        void onRequestFeifanBookPayDetailSuccess(FeifanDetailModel detailModel);

        /**
         * 请求会员购买详情失败
         */
        void onRequestFeifanBookPayDetailFailed(Throwable throwable);

    }

}
