/*
 * Holds a list of recharge products in a response model. getProducts returns the stored list
 * reference, or null when none was set.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.app.program.expose.entity.RechargeModel;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class RechargeListModel extends BaseResponseModel{

    private List<RechargeModel> products;

    public RechargeListModel() {
    }

    public List<RechargeModel> getProducts() {
        return products;
    }

    public void setProducts(List<RechargeModel> products) {
        this.products = products;
    }

}
