/*
 * Feeds the detail screen's operate module from a FeifanDetailModel: getJumpList supplies the
 * entries, makeClickBuryingPoint reports a click on one, and skipToThinkPicture opens the picture
 * viewer for it. A model of any other type yields an empty list, and clicks on it are ignored.
 */
package io.zaltevia.valmeto.module.feifan.ui.fragment;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.module.base.detail.model.DetailOperateModel;
import io.zaltevia.valmeto.module.base.fragment.DetailBaseOperateCompFragment;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;
import io.zaltevia.valmeto.utils.ABTestManager;
import io.zaltevia.valmeto.viewpicture.ViewPictureFragment;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.List;

public class FeifanDetailOperateCompFragment extends DetailBaseOperateCompFragment {
    public static FeifanDetailOperateCompFragment newInstance() {
        return new FeifanDetailOperateCompFragment();
    }

    @Override
    protected List<DetailOperateModel> getJumpList(Object model) {
        // A null or non-Feifan model gets a fresh empty list rather than null.
        if (!(model instanceof FeifanDetailModel)) {
            return new ArrayList<>();
        }

        return ((FeifanDetailModel) model).getJumpList();
    }

    @Override
    protected void makeClickBuryingPoint(Object model, DetailOperateModel data) {
        //数据不对忽略
        if (data != null && model instanceof FeifanDetailModel) {
            // The module name plus book and fragment ids go to the custom event sender, and the
            // same click goes to the sensor wrapper with the title and the current A/B test
            // play-button and operate-module types.
            FeifanDetailModel articleDetails = (FeifanDetailModel) model;
            CustomEventSender.setContentOperationClickEvent(data.getModuleName(),
                String.valueOf((articleDetails.getBookId())),
                String.valueOf((articleDetails.getFragmentId())));
            SensorDataWrapper.FFBookDetailClick(data.getModuleName(), null,
                articleDetails.getTitle(),
                StringUtil.makeSafe(articleDetails.getBookId()), ABTestManager.getInstance().getPlayButtonType(), ABTestManager.getInstance().getOperateModuleType());
        }
    }

    @Override
    protected void skipToThinkPicture(Object model, DetailOperateModel data) {
        if (data != null && model instanceof FeifanDetailModel) {
            FeifanDetailModel articleDetails = (FeifanDetailModel) model;
            // The picture URLs come from the clicked entry's fields, so getFields must be
            // non-null; the ids and title come from the detail model.
            ViewPictureFragment.launch(getActivityContext(),
                data.getFields().reviewUrl,
                data.getFields().resourceUrl,
                articleDetails.getFragmentId(),
                null,
                0,
                0,
                articleDetails.getBookId(),
                true, 1,
                articleDetails.getTitle(),
                3);
        }
    }
}
