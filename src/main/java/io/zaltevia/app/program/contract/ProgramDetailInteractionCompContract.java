/*
 * Like contract for a detail item: the presenter sends the product type, album id, detail id and
 * the wanted state, and the view gets the resulting boolean.
 */
package io.zaltevia.app.program.contract;

public class ProgramDetailInteractionCompContract {

    public interface DetailInteractionView  {
        void onResultLikeSuccess(boolean isLike);
    }

    public interface DetailInteractionPresenter {
        void onRequestLike(String productType,final long albumId, final long detailId , final boolean isLike);
    }
}
