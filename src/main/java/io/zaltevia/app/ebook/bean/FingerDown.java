/*
 * Holds an integer x and y pair; the no-argument constructor leaves both at zero.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class FingerDown extends BaseResponseModel{

    public int x;
    public int y;

    public FingerDown() {
    }

    public FingerDown(int x,int y) {

        this.x = x;
        this.y = y;
    }
}
