/*
 * Pairs a presenter that requests a book-reading list page or removes a favorite with a view that
 * receives BookReadingModel data, list failures, and the outcome of removing a favorite.
 */
package io.zaltevia.valmeto.club.collect;

public interface BookReadingContract {
    interface BookReadingPresenter {


        public void onRequestBookReadingList(int bookShelfId, int sectionId, int pageSize, boolean isHistory);

        /**
         * 取消收藏接口
         * @param bookShelfId
         * @param bookId
         */
        public void onRequestUnFavorite(int  bookShelfId,   int bookId,String type) ;

    }
    interface BookReadingView {


        public void onResultBookReadingList(BookReadingModel data);
        public void onResultBookReadingListFailure(Throwable throwable) ;


        public void onResultUnFavoriteSuccess();
        public void onResultUnFavoriteFail(Throwable throwable);

    }

}
