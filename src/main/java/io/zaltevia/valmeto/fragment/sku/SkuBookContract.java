/*
 * Pairs a view that gets a book list or its failure with a presenter that requests one page of
 * books for a SKU.
 */
package io.zaltevia.valmeto.fragment.sku;

import io.zaltevia.lib.basic.model.BookModel;

import java.util.List;

public interface SkuBookContract {

    interface SkuBookView {

        void onResponseBookListSuccess(List<BookModel> bookModelList);

        void onResponseBookListFailed(Throwable e);
    }

    interface SkuBookPresenter {

        void onRequestBookList(int skuId, int pageNum, int pageSize, int abResult, int[] bookIdList);

    }


}
