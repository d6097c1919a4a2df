/*
 * Receives the outcome of a detail load: the model, or a throwable for an error or an empty
 * result.
 */
package io.zaltevia.lib.basic.detail.base.detail;

import io.zaltevia.baselibrary.bean.common.DetailBaseModel;

public interface IOldDetailBaseView<DM extends DetailBaseModel> {
    void onResponseDetail(DM detailModel);

    void onErrorDetail(Throwable throwable);

    void onEmptyDetail(Throwable throwable);
}
