/*
 * Declares the setters that push a new detail model, resource id model or target code into a
 * detail page.
 */
package io.zaltevia.valmeto.module.base.detail.impl;

import io.zaltevia.valmeto.api.ProjectResourceIdModel;

public interface IDetailDataUpdate {
    void updateDetailModel(Object detailModel);

    void updateProjectResourceId(ProjectResourceIdModel resourceIdModel);

    void updateTargetCode(int targetCode);
}
