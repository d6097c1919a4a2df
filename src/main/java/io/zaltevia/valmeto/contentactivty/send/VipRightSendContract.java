/*
 * Pairs the two requests the presenter exposes with the callbacks the view receives: saving a wish
 * message by id, and loading send info for a book by its id.
 */
package io.zaltevia.valmeto.contentactivty.send;

public interface VipRightSendContract {

    interface VipRightSendPresenter{

        void onRequestSaveWishMessage(int id,String senderName,String wishMessage,String receiverName);

        void onRequestVipRightSendInfo(long bookId);
    }
    interface VipRightSendView{

        void onResponseSaveWishMessageSuccess();

        void onResponseSaveWishMessageFailure(Throwable throwable);

        void onResponseVipRightSendInfoSuccess(VipRightSendModel vipRightSendModel);
    }
}
