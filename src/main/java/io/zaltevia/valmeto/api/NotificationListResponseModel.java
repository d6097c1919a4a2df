/*
 * Wraps a list of notifications in a response model; data is null until assigned.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class NotificationListResponseModel extends BaseResponseModel {
    public List<NotificationModel> data;

}
