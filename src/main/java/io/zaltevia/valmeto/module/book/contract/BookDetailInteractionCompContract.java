/*
 * Pairs a presenter sending a like request for an article with a view told of success and the
 * addLiked flag.
 */
package io.zaltevia.valmeto.module.book.contract;

public class BookDetailInteractionCompContract {

    public interface DetailInteractionView {

        void onResultLikeSuccess(boolean addLiked);
    }

    public interface DetailInteractionPresenter {

        void onRequestLike(String type, long targetType, long articleId, boolean addLiked);

    }

}
