package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stands in for the 4.23 reading campaign's settings (ActivityApi "ReadingLife/Configs"): the
 * configs map kept in the store under readingLifeConfigs (its first entry), empty when there is
 * none. The pay result page's order check (AppApi.PayStatus) answers the status of the user's
 * order: 2 for the paid orders of paidOrders, 0 for those that the app created (no payment service
 * pays them), with the VIP end of a membership order.
 */
final class ReadingLifePayStatusRoutes {

    private ReadingLifePayStatusRoutes() {
    }

    static void register(StubServer server) {
        server.dotNet("ReadingLife/Configs", call -> {
            List<JsonObject> configs = call.store.list("readingLifeConfigs");
            return obj("configs", configs.isEmpty() ? new JsonObject() : configs.get(0));
        });
        server.java("order-orchestration/orderWeb/appPay/v100/orderStatus", call -> {
            JsonObject user = call.loggedIn();
            String number = call.string("orderNumber", "");
            List<JsonObject> orders = call.store.list("paidOrders", o -> o.get("uid").getAsLong() == user.get("uid").getAsLong());
            orders.addAll(call.store.orders(user));
            for (JsonObject order : orders) {
                if (order.get("orderNumber").getAsString().equals(number)) {
                    JsonElement products = order.get("products");
                    JsonObject product = products == null ? new JsonObject() : products.getAsJsonArray().get(0).getAsJsonObject();
                    return obj("orderStatus", order.get("status"), "productType", order.get("productType"),
                            "productName", order.get("productName"), "expireTime", product.get("vipEndTime"), "orderCompletePopupType", 0);
                }
            }
            throw new StubServer.Failure("0404", "订单不存在");
        });
    }
}
