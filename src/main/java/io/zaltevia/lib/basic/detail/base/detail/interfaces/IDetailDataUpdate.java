/*
 * Receives detail data from outside: the model as an untyped Object, a ProjectResourceIdModel and
 * an int target code, each through its own update call.
 */
package io.zaltevia.lib.basic.detail.base.detail.interfaces;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

public interface IDetailDataUpdate
{
    /**
     * 设置详情实体
     *
     * @param detailModel
     */
    void updateDetailModel(Object detailModel);

    /**
     * 设置埋点需要的参数
     *
     * @param projectResourceId
     */
    void updateProjectResourceId(ProjectResourceIdModel projectResourceId);

    /**
     * 设置内容类型
     *
     * @param targetCode
     */
    void updateTargetCode(int targetCode);



}
