/*
 * Reads the shelf since a timestamp and uploads it; the read's success callback gets the model
 * together with a timestamp, and each operation has its own failure callback.
 */
package io.zaltevia.app.ebook.contract;

import io.zaltevia.app.ebook.bean.EBookShelfMainModel;

/**
 * @description: bookshelf read and write
 */
public interface EBookShelfContract {

    interface EBookShelfView {

        void onFailEBookShelf(Throwable e);

        void onSuccessEBookShelf(EBookShelfMainModel firstBack, long timeStamp);

        void onFailUploadBookShelf(Throwable e);

        void onSuccessUploadBookShelf();
    }

    interface EBookShelfPresenter {

        void onRequestEBookShelf(long timeStamp);

        void onUploadBookShelf();
    }
}
