/*
 * Declares the request and the callbacks for a paged notification list: the presenter asks by user
 * id, last time and page size, and the view receives either the list of NotificationModel or the
 * failure.
 */
package io.zaltevia.valmeto.activity.notification;

import io.zaltevia.lib.basic.model.NotificationModel;

import java.util.List;

public class MessageContract {

    public interface MessagePresenter {
        void onRequestMessage(long userId, long lastTime, int pageSize);
    }

    public interface MessageView {
        void onResultMessage(List<NotificationModel> collection);

        void onFailMessage(Throwable throwable);
    }
}
