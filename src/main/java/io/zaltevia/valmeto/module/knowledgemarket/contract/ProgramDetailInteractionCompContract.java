/*
 * Defines the presenter call that sends a like request and the view callback that receives its
 * result and message.
 */
package io.zaltevia.valmeto.module.knowledgemarket.contract;

public class ProgramDetailInteractionCompContract {
    public interface DetailInteractionView {
        void onResultLikeSuccess(boolean success, String msg);
    }

    public interface DetailInteractionPresenter {
        /**
         * The liked flag travels with the request, and success comes back through
         * onResultLikeSuccess.
         */
        void onRequestLike(String operator, long contentId, long albumId, boolean liked);
    }
}
