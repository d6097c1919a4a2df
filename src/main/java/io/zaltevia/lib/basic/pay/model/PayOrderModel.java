package io.zaltevia.lib.basic.pay.model;

/**
 * The order model under the name that the older e-book checkout imports; the fields are those of
 * the shared {@link io.zaltevia.app.base.expose.pay.PayOrderModel}.
 */
public class PayOrderModel extends io.zaltevia.app.base.expose.pay.PayOrderModel {
}
