/*
 * Response model carrying two string settings, operationModule and playBtnLocation, read and
 * written only through plain getters and setters.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * AB 测试Model
 */

public class ABTestModel extends BaseResponseModel {

    public static final String TEST_B = "b";

    /**
     * Equal to the name of the operationModule field; PLAY_ICON_LOCATION likewise holds
     * "playBtnLocation", the name of the second field.
     */
    public static final String OPERATION_MODULE = "operationModule";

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
