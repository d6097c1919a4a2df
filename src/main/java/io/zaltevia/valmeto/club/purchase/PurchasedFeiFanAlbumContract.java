/*
 * Declares the presenter and view roles for a paged list of purchased albums. The presenter takes
 * a page size, a page number and a dialog flag, and the view receives either the album list or the
 * error.
 */
package io.zaltevia.valmeto.club.purchase;

import io.zaltevia.app.base.expose.feifan.AlbumListItemModel;

import java.util.List;

/**
 * 购买的斐帆听书
 */
public class PurchasedFeiFanAlbumContract {

    public interface PurchasedFeiFanAlbumPresenter {
        void onRequestPurchasedFeiFanAlbum(int pageSize, int pageNo, boolean showLoadingDialog);
    }

    public interface PurchasedFeiFanAlbumView {

        /**
         * 结果内容
         *
         * @param albums
         */
        void onResponsePurchasedFeiFanAlbum(List<AlbumListItemModel> albums);

        /**
         * 失败
         *
         * @param e 错误信息
         */
        void onFailPurchasedFeiFanAlbum(Throwable e);
    }
}
