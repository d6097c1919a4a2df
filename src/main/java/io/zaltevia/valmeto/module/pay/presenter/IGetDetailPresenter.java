/*
 * Requests the detail of a book (type 5) or album (type 4) by id.
 */
package io.zaltevia.valmeto.module.pay.presenter;

public interface IGetDetailPresenter {
    void onRequestDetail(int type, String id);
}
