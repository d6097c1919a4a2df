/*
 * Shelf view whose four callbacks all do nothing, shared through one INSTANCE, so it can be handed
 * wherever a view is needed but results should be dropped.
 */
package io.zaltevia.app.ebook.contract;

import io.zaltevia.app.ebook.bean.EBookShelfMainModel;

public final class EbookShelfViewEmptyImpl implements EBookShelfContract.EBookShelfView {

    public static final EbookShelfViewEmptyImpl INSTANCE = new EbookShelfViewEmptyImpl();

    @Override
    public void onFailEBookShelf(Throwable e) {

    }

    @Override
    public void onSuccessEBookShelf(EBookShelfMainModel firstBack, long timeStamp) {

    }

    @Override
    public void onFailUploadBookShelf(Throwable e) {

    }

    @Override
    public void onSuccessUploadBookShelf() {

    }
}
