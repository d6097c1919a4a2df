/*
 * Response model holding two A/B test settings, the operation module and the play button location,
 * as raw strings with plain getters and setters that do not replace null.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class ABTestModel extends BaseResponseModel {

    /**
     * OPERATION_MODULE and PLAY_ICON_LOCATION hold the field names operationModule and
     * playBtnLocation exactly, so renaming a field without its constant puts them out of step.
     */
    public static final String OPERATION_MODULE = "operationModule";

    public static final String TEST_B = "b";
    /**
     * 播放按钮位置
     */
    public static final String PLAY_ICON_LOCATION = "playBtnLocation";

    private String operationModule;
    private String playBtnLocation;

    public String getOperationModule() {
        return operationModule;
    }

    public String getPlayBtnLocation() {
        return playBtnLocation;
    }

    public void setOperationModule(String operationModule) {
        this.operationModule = operationModule;
    }

    public void setPlayBtnLocation(String playBtnLocation) {
        this.playBtnLocation = playBtnLocation;
    }
}
