/*
 * Wraps a list of notifications from a response.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class NotificationListResponseModel extends BaseResponseModel {

   public List<NotificationModel> data;
}
