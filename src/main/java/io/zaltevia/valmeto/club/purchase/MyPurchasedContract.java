/*
 * Pairs the purchases presenter's ebook request with the view callback that reports whether any
 * ebooks were bought.
 */
package io.zaltevia.valmeto.club.purchase;

public interface MyPurchasedContract {

    interface MyPurchasedPresenter {

        void onRequestPurchasedEbooks(int page, int pageSize);
    }

    interface MyPurchasedView {

        void onHasBuyedEbook(boolean hasEbook);
    }
}
