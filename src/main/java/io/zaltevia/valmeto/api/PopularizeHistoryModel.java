/*
 * A BaseResponseModel holding a list of RecordsModel days and a total count, both read-only.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import java.util.List;

public class PopularizeHistoryModel extends BaseResponseModel {
    private List<RecordsModel> records;
    private int totalCount;

    public List<RecordsModel> getRecords() {
        return records;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
