/*
 * Declares the view and presenter interfaces for toggling a like on a detail page and reporting
 * the outcome back to the view.
 */
package io.zaltevia.valmeto.module.feifan.contract;

public class FeifanDetailInteractionCompContract {

    public interface DetailInteractionView{
        void onResultLikeSuccess(boolean isLiked, String msg);
    }

    public interface DetailInteractionPresenter{
        void onRequestLike(String trackId,long columnId,long contentId,boolean isLiked);
    }

}
