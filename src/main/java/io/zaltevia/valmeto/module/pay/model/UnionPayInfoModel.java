package io.zaltevia.valmeto.module.pay.model;

import java.io.Serializable;

/**
 * Whether UnionPay is offered at checkout.
 */
public class UnionPayInfoModel implements Serializable {
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }
}
