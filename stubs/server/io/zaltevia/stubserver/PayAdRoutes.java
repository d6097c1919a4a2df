package io.zaltevia.stubserver;

import static io.zaltevia.stubserver.StubServer.obj;

import com.google.gson.JsonObject;

/**
 * Stands in for the VIP pay dialog's endpoints and the start's ad campaign. The dialog
 * (VipPayDialogFragment): whether UnionPay is offered at checkout (AppJavaApi VipPay
 * "unionpayInfo", the store's unionPay) and the dialog's content for the place it opens at
 * (VipPay "rightInfo": the store's vipPayDialogs by position; a banner named by file is one of the
 * stored files that UploadRoutes serves). The ad campaign (ADManager reads it from the app
 * config's "loadingad" keys): the first of the store's loadingAds whose time runs now is written
 * over those keys of the app config that StartRoutes answers, its images as stored files.
 */
final class PayAdRoutes {

    private PayAdRoutes() {
    }

    static void register(StubServer server) {
        server.java("order-orchestration/orderWeb/appPay/v100/unionpayInfo", call -> {
            call.loggedIn();
            return obj("enable", call.store.value("unionPay").getAsJsonObject().get("enable").getAsBoolean());
        });
        server.java("chief-orch/config/right/rightInfo", call -> {
            call.loggedIn();
            JsonObject dialog = call.store.find("vipPayDialogs", "position", String.valueOf(call.number("position", 0))).deepCopy();
            if (!dialog.get("image").getAsString().isEmpty()) {
                dialog.addProperty("image", call.origin + UploadRoutes.FILES + dialog.get("image").getAsString());
            }
            return dialog;
        });
    }

    /** Writes the campaign that runs now, if any, over the app config's loadingad keys. */
    static void campaign(StubServer.Call call, JsonObject configs) {
        long now = System.currentTimeMillis();
        for (JsonObject ad : call.store.list("loadingAds")) {
            if (ad.get("startTime").getAsLong() <= now && now <= ad.get("endTime").getAsLong()) {
                configs.addProperty("loadingad.id", ad.get("id").getAsString());
                configs.addProperty("loadingad.tid", ad.get("tid").getAsLong());
                configs.addProperty("loadingad.starttime", ad.get("startTime").getAsLong());
                configs.addProperty("loadingad.endtime", ad.get("endTime").getAsLong());
                configs.addProperty("loadingad.showtime", ad.get("showTime").getAsLong());
                configs.addProperty("loadingad.interval", ad.get("interval").getAsLong());
                configs.addProperty("loadingad.jumpUrl", ad.get("jumpUrl").getAsString());
                configs.addProperty("loadingad.small.image", call.origin + UploadRoutes.FILES + ad.get("smallImage").getAsString());
                configs.addProperty("loadingad.big.image", call.origin + UploadRoutes.FILES + ad.get("bigImage").getAsString());
                return;
            }
        }
    }
}
