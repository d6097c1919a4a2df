/*
 * Supplies the base operate-module fragment with the Feifan model's jump entries, records click
 * analytics for an entry, and opens the picture viewer for one. Each method takes the model as
 * Object and acts only when it is a FeifanDetailModel, otherwise returning an empty list or doing
 * nothing.
 */
package io.zaltevia.app.feifan.detail.ui.fragment;

import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.bean.common.DetailOperateModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.detail.base.fragment.DetailBaseOperateCompFragment;
import io.zaltevia.lib.basic.manager.ABTestManager;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.List;

public class FeifanDetailOperateCompFragment extends DetailBaseOperateCompFragment {

    public static FeifanDetailOperateCompFragment newInstance() {
        return new FeifanDetailOperateCompFragment();
    }

    @Override
    public List<DetailOperateModel> getJumpList(Object model) {
        // Any other model type, including null, yields a new empty list, so callers never receive
        // null from here.
        return model instanceof FeifanDetailModel
                ? ((FeifanDetailModel) model).getJumpList() : new ArrayList<>();
    }

    @Override
    public void makeClickBuryingPoint(Object baseModel, DetailOperateModel detailOperateModel) {
        // Both trackers receive the entry's module name and the book id; the second also receives
        // the current play-button and operate-module types from ABTestManager.
        if (detailOperateModel != null && baseModel instanceof FeifanDetailModel) {
            FeifanDetailModel model = (FeifanDetailModel) baseModel;
            //埋点
            CustomEventSender.setContentOperationClickEvent(detailOperateModel.getModuleName(), String.valueOf(model.getBookId()), String.valueOf(model.getFragmentId()));
            SensorDataWrapper.FFBookDetailClick(detailOperateModel.getModuleName(), null,
                    model.getTitle(), StringUtil.makeSafe(model.getBookId()), ABTestManager.getInstance().getPlayButtonType(), ABTestManager.getInstance().getOperateModuleType());
        }
    }

    @Override
    public void skipToThinkPicture(Object baseModel, DetailOperateModel item) {
        // The item's fields supply the review and resource URLs, and the model supplies the
        // fragment id, book id and title; a null item or another model type opens nothing.
        if (item != null && baseModel instanceof FeifanDetailModel) {
            FeifanDetailModel model = (FeifanDetailModel) baseModel;
            AppProviderManager.getAppJumpProvider().launchViewPictureFragment(
                    getActivityContext(),
                    item.getFields().reviewUrl,
                    item.getFields().resourceUrl,
                    model.getFragmentId(), null, 0L, 0L,
                    model.getBookId(), true, 1, model.getTitle(), 3);
        }
    }
}
