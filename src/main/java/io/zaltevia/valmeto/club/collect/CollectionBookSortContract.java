/*
 * Declares the presenter call that submits collection ids in their new sort order.
 */
package io.zaltevia.valmeto.club.collect;

public interface CollectionBookSortContract {

    interface CollectionBookSortPresenter {
        /**
         * 收藏书籍排序
         *
         * @param favoriteIds 排序后的收藏夹id集合
         */
        void onRequestCollectionBookSort(Integer[] favoriteIds);
    }

}
