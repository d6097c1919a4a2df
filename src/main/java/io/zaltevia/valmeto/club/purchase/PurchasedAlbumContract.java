/*
 * Declares the purchased-courses list contract: the presenter loads the list, with a flag for
 * pull-to-refresh, and the view receives either the courses or the failure.
 */
package io.zaltevia.valmeto.club.purchase;

import io.zaltevia.app.program.expose.entity.KnowledgeBoughtCourseVo;

import java.util.List;

public interface PurchasedAlbumContract {
    interface MyPurchasePresenter {
        void onRequestUpDate(boolean pullRefresh);    //获取列表
    }

    interface MyPurchaseView {
        void onResultUpDate(List<KnowledgeBoughtCourseVo> courses);

        void onResultUpDateFailure(Throwable throwable);
    }
}
