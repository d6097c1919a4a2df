/*
 * Describes one recharge product by id, coin count and fee, plus a selection flag that lives only
 * in memory.
 */
package io.zaltevia.app.program.expose.entity;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class RechargeModel extends BaseResponseModel {

    private int coinCount;
    private double fee;
    private int id;
    /**
     * Transient, so Java serialization skips it; it starts false on each new instance and changes
     * only through setSelected.
     */
    private transient boolean selected;

    public int getCoinCount() {
        return coinCount;
    }

    public double getFee() {
        return fee;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
