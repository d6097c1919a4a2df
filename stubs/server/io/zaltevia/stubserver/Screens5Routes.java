package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the user's order records (the account's order pages): the paid orders that the
 * store keeps under "paidOrders", newest first, as the consumption list (every product but coins),
 * the coin top-up list, the list by product type, and one order's detail.
 */
final class Screens5Routes {

    /** The product type of a coin top-up (PayConstant.PRODUCT_COIN). */
    private static final int COIN = 2;

    private Screens5Routes() {
    }

    static void register(StubServer server) {
        // OrderListFragment's type: 1 consumption, 2 coin top-ups.
        server.java("order-orchestration/orderWeb/outer/userOrder/v101/list", call -> {
            boolean topUps = call.number("type", 1) == 2;
            return page(call, orders(call, o -> (o.get("productType").getAsInt() == COIN) == topUps));
        });
        server.java("order-orchestration/orderWeb/outer/userOrder/v101/productTypeList", call -> {
            long productType = call.number("productType", 0);
            return page(call, orders(call, o -> o.get("productType").getAsLong() == productType));
        });
        server.java("order-orchestration/orderWeb/outer/userOrder/v100/detail", call -> {
            String number = call.string("orderNumber", "");
            List<JsonObject> found = orders(call, o -> o.get("orderNumber").getAsString().equals(number));
            if (found.isEmpty()) {
                throw new StubServer.Failure("0404", "no order " + number);
            }
            return found.get(0);
        });
    }

    /** The logged-in user's paid orders that pass the filter, newest first. */
    private static List<JsonObject> orders(StubServer.Call call, java.util.function.Predicate<JsonObject> filter) {
        long uid = call.loggedIn().get("uid").getAsLong();
        List<JsonObject> orders = new ArrayList<>(call.store.list("paidOrders",
                o -> o.get("uid").getAsLong() == uid && filter.test(o)));
        orders.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return orders;
    }

    private static StubServer.Page page(StubServer.Call call, List<JsonObject> orders) {
        StubServer.Page page = Store.page(orders, call.number("pageNo", 1), call.number("pageSize", 10));
        return page.as(obj("totalCount", orders.size(), "orders", page.items));
    }
}
