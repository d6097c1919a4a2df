/*
 * Response holding the list of recharge records, which is returned by reference and is null until
 * set.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class RecordListModel extends BaseResponseModel {

    /**
     * The field name is all lower case, and the accessors follow it as getRechargerecords and
     * setRechargerecords.
     */
    private List<RecordModel> rechargerecords;

    public List<RecordModel> getRechargerecords() {
        return rechargerecords;
    }

    public void setRechargerecords(List<RecordModel> rechargerecords) {
        this.rechargerecords = rechargerecords;
    }
}
