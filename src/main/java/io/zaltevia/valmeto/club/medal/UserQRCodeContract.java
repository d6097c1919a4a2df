/*
 * Pairs the presenter and view interfaces for the QR code and share-image requests: the presenter
 * has two request overloads, and the view receives a UserQRCodeModel, a ShareControllerModel or a
 * Throwable.
 */
package io.zaltevia.valmeto.club.medal;

import io.zaltevia.valmeto.api.UserQRCodeModel;
import io.zaltevia.lib.basic.share.model.ShareControllerModel;

public class UserQRCodeContract {
    public interface UserQRCodePresenter {
        void onGetUserQRCode(String resourceId);

        void onGetUserQRCode(int resourceType, int size, long resourceId);
    }

    public interface UserQRCodeView {

        void getUserQRCodeSuccess(UserQRCodeModel userQRCodeModel);

        void getUserQRCodeFailure(Throwable throwable);

        void getUserQRCodeSuccess(ShareControllerModel shareControllerModel);
    }
}
