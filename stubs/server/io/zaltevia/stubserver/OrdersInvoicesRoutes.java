package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stands in for the user's order records and invoice requests (the account's order and invoice
 * pages). Orders are the paid ones that the store keeps under "paidOrders", newest first: the
 * consumption list (every product but coins), the coin top-ups, the orders that may still be
 * invoiced, the list by product type, one order's detail. An invoice request covers orders and
 * stays pending (status 1) until it is cancelled (status 3): no tax office issues it, and the
 * company register behind the tax-title lookup is not rebuilt (it finds none).
 */
final class OrdersInvoicesRoutes {

    /** The product type of a coin top-up (PayConstant.PRODUCT_COIN). */
    private static final int COIN = 2;
    private static final int PENDING = 1;
    private static final int ISSUED = 2;
    private static final int CANCELLED = 3;

    private OrdersInvoicesRoutes() {
    }

    static void register(StubServer server) {
        // The list's type: 1 consumption, 2 coin top-ups, 3 the orders that no live request covers.
        server.java("order-orchestration/orderWeb/outer/userOrder/v101/list", call -> {
            long type = call.number("type", 1);
            if (type == 3) {
                Set<String> covered = new HashSet<>();
                invoices(call).stream().filter(i -> status(i) == PENDING || status(i) == ISSUED)
                        .forEach(i -> i.getAsJsonArray("orderNumbers").forEach(n -> covered.add(n.getAsString())));
                return page(call, orders(call, o -> !covered.contains(o.get("orderNumber").getAsString())));
            }
            return page(call, orders(call, o -> (o.get("productType").getAsInt() == COIN) == (type == 2)));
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

        server.java("order-orchestration/orderWeb/outer/userReceipt/v100/create", call -> {
            JsonObject invoice = new JsonObject();
            for (String field : new String[]{"receiptType", "content", "fee", "headerType", "taxCode", "email", "orderNumbers"}) {
                JsonElement value = call.params.get(field);
                if (value != null) {
                    invoice.add(field, value);
                }
            }
            invoice.addProperty("header", call.string("receiptHeader", ""));
            invoice.addProperty("invoiceType", "电子发票");
            invoice.addProperty("createTime", System.currentTimeMillis());
            invoice.addProperty("receiptCount", 1);
            invoice.addProperty("orderCount", invoice.has("orderNumbers") ? invoice.getAsJsonArray("orderNumbers").size() : 0);
            setStatus(invoice, PENDING);
            call.store.addInvoice(call.loggedIn(), invoice);
            return obj("result", true);
        });
        server.java("order-orchestration/orderWeb/outer/userReceipt/v100/detail", call -> invoice(call));
        server.java("order-orchestration/orderWeb/outer/userReceipt/v100/history", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject invoice : invoices(call)) {
                rows.add(obj("id", invoice.get("id"), "createTime", invoice.get("createTime"), "statusString", invoice.get("statusDisplay"),
                        "typeString", invoice.get("invoiceType"), "totalFee", invoice.get("fee")));
            }
            rows.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            StubServer.Page page = Store.page(rows, call.number("pageNo", 1), call.number("pageSize", 10));
            return page.as(obj("totalCount", rows.size(), "records", page.items));
        });
        server.java("order-orchestration/orderWeb/outer/userReceipt/v100/cancel", call -> {
            JsonObject invoice = invoice(call);
            if (status(invoice) != PENDING) {
                throw new StubServer.Failure("0001", "only a pending request can be cancelled");
            }
            setStatus(invoice, CANCELLED);
            return new JsonObject();
        });
        // Resending mails an issued invoice again; a pending one has nothing to send yet.
        server.java("order-orchestration/orderWeb/outer/userReceipt/v100/send", call -> obj("result", status(invoice(call)) == ISSUED));
        server.java("order-orchestration/orderWeb/outer/userReceipt/v100/getRelatedOrders", call -> {
            Set<String> numbers = new HashSet<>();
            invoice(call).getAsJsonArray("orderNumbers").forEach(n -> numbers.add(n.getAsString()));
            return page(call, orders(call, o -> numbers.contains(o.get("orderNumber").getAsString())));
        });
        server.java("order-orchestration/orderWeb/outer/userReceipt/v100/getTaxInfo", call -> new ArrayList<>());
    }

    /** The logged-in user's paid orders that pass the filter, newest first. */
    static List<JsonObject> orders(StubServer.Call call, Predicate<JsonObject> filter) {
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

    private static List<JsonObject> invoices(StubServer.Call call) {
        long uid = call.loggedIn().get("uid").getAsLong();
        return call.store.list("invoices", i -> i.get("uid").getAsLong() == uid);
    }

    /** The user's invoice request that the call's id names; another's or a missing one is refused. */
    private static JsonObject invoice(StubServer.Call call) {
        long id = call.number("id", 0);
        for (JsonObject invoice : invoices(call)) {
            if (invoice.get("id").getAsLong() == id) {
                return invoice;
            }
        }
        throw new StubServer.Failure("0404", "no invoice " + id);
    }

    private static int status(JsonObject invoice) {
        return invoice.get("status").getAsInt();
    }

    private static void setStatus(JsonObject invoice, int status) {
        invoice.addProperty("status", status);
        invoice.addProperty("statusDisplay", status == PENDING ? "开票中" : status == ISSUED ? "已开票" : "已取消");
    }
}
