/*
 * Adds a remark and a list of Changes to the fields of BaseResponseModel; getChanges returns the
 * held list itself, which may be null.
 */
package io.zaltevia.valmeto.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import java.util.List;

public class CreditsData extends BaseResponseModel {
    private String remark;
    private List<Changes> changes;

    public String getRemark() {
        return remark;
    }

    public List<Changes> getChanges() {
        return changes;
    }
}
