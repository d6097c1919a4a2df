/*
 * Contract for a fragment refreshed from a detail model of type DM, a DetailMultiIntentModel and
 * an index, and told separately whether it is shown.
 */
package io.zaltevia.lib.basic.detail.base;

import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;

public interface IUpdateComponentFragment <DM extends DetailBaseModel> {

    /**
     * 更新组件
     */
    void updateFragment(DM scriptsModel,DetailMultiIntentModel detailMultiIntentModel,int mIndex);

    /**
     * 内部更新是否可见
     */
    void setChildUserVisibleHint(boolean isShow);

}
