package io.zaltevia.valmeto.activity.notification;

/**
 * Notification Contract
 */
public class NotificationContract {

    /**
     * Pairs the notification screen's presenter request with the view's result callback.
     */
    public interface NotificationPresenter {

        /**
         * request new notifications
         */
        void onRequestNotification();
    }

    public interface NotificationView {
        /**
         * return notification result
         */
        void onResultNotification();
    }
}
