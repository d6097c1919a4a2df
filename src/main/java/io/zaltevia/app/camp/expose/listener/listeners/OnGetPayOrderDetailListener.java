/*
 * Callback pair for an order-detail request: one method receives the parsed camp and order fields,
 * the other the failure cause.
 */
package io.zaltevia.app.camp.expose.listener.listeners;

import io.zaltevia.app.base.expose.address.UserAddressModel;

public interface OnGetPayOrderDetailListener {

    void onGetCampDetailSuccess(float activityPrice, String title, String image, String mobile, int phaseCount, String startTime, boolean needAddress, boolean invoiceAvailable, UserAddressModel addressModel, int isOrderPayed);

    void onGetCampDetailFail(Throwable e);
}
