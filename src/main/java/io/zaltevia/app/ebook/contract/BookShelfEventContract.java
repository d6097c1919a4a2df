/*
 * Pairs a presenter that requests BookShelf for one ebook id and UnderShelf for a list of ids with
 * a view that gets a failure or success callback for each.
 */
package io.zaltevia.app.ebook.contract;

import io.zaltevia.app.ebook.bean.EBookShelfModel;

import java.util.List;

public interface BookShelfEventContract {

    interface BookShelfEventView {

        void onFailBookShelf(Throwable e);

        void onSuccessBookShelf(EBookShelfModel eBookShelfModel);

        void onFailUnderShelf(Throwable e);

        /**
         * Success carries the requested ids and a flag.
         */
        void onSuccessUnderShelf(List<String> eBookIdList, boolean isSuccess);
    }

    interface BookShelfEventPresenter {

        void onRequestBookShelf(String eBookId);

        void onRequestUnderShelf(List<String> eBookIdList);
    }
}
