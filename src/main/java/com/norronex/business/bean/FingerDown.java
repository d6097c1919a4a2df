/*
 * Carries an integer x/y touch point; the no-argument constructor leaves both coordinates at 0.
 */
package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class FingerDown extends BaseResponseModel {

    public int x;
    public int y;

    public FingerDown() {

    }

    public FingerDown(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
