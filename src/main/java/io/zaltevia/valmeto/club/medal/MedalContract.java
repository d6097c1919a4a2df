package io.zaltevia.valmeto.club.medal;

import io.zaltevia.valmeto.api.UserQRCodeModel;

/**
 * The user's QR card (titles and QR url) for a share picture.
 */
public class MedalContract {

    public interface Presenter {
        /**
         * Asks for the QR card of the given type; the answer goes to View.showQrInfo.
         */
        void requestData(int type);
    }

    public interface View {
        void showQrInfo(UserQRCodeModel data);
    }
}
