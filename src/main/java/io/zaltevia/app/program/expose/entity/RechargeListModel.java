/*
 * Response model carrying a list of RechargeModel products; getProducts returns the stored list as
 * is, so it is null until setProducts is called.
 */
package io.zaltevia.app.program.expose.entity;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class RechargeListModel extends BaseResponseModel {

    private List<RechargeModel> products;

    public List<RechargeModel> getProducts() {
        return products;
    }

    public void setProducts(List<RechargeModel> products) {
        this.products = products;
    }
}
