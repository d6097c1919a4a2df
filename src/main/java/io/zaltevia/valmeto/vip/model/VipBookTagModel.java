/*
 * A serializable wrapper around the list of tag details; Gson reads and writes it through the data
 * field.
 */
package io.zaltevia.valmeto.vip.model;

import java.io.Serializable;
import java.util.List;

public class VipBookTagModel implements Serializable{
    private List<VipBookTagDetaillModel> data;

    public List<VipBookTagDetaillModel> getData() {
        return this.data;
    }

    public void setData(List<VipBookTagDetaillModel> data) {
        this.data = data;
    }
}
