/*
 * Declares the two sides of the official notification detail screen: the presenter requests a
 * detail by id and type, and the view receives either the data or the error.
 */
package io.zaltevia.valmeto.activity.notification;

import io.zaltevia.lib.basic.model.NotificationDetailModel;

public class OfficialNotificationContract {
    public interface IView {
        void onResponseDetail(NotificationDetailModel data);

        void onErrorDetail(Throwable e);
    }

    public interface IPresenter {
        void onRequestDetail(long notificationId, int type);
    }
}
