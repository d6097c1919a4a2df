/*
 * Marks which UI update a video view should perform.
 */
package io.zaltevia.valmeto.event;

/**
 * 更新视频的UI
 */

public class UpdateVideoUIEvent {

    public static final int TYPE_NORMAL = 0;//默认状态
    public static final int TYPE_CLICK_SCREEN = 1;//点击屏幕
    public static final int TYPE_TOUCH_PROCRESS = 2;//拖动进度

    /**
     * Meant to hold one of the TYPE_ constants, but the constructor stores any int without
     * checking it.
     */
    public int mType;

    public UpdateVideoUIEvent(int type) {
        mType = type;
    }

}
