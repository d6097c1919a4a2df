/*
 * Response that holds a list of DictionaryModel items behind a getter and setter; the list comes
 * back as stored, possibly null.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class DictionaryResponseModel extends BaseResponseModel {

    private List<DictionaryModel> data;

    public List<DictionaryModel> getData() {
        return data;
    }

    public void setData(List<DictionaryModel> data) {
        this.data = data;
    }
}
