/*
 * Event object carrying a collect type and an add-or-remove flag; it extends BaseResponseModel and
 * exposes both private fields only through getters and setters.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * 收藏状态变更事件
 */
public class ChangeCollectStatusEventBus extends BaseResponseModel {
    // 收藏/取消收藏的类型
    private int type;

    /**
     * Leaves type at 0 and addCollect false until the setters run.
     */
    public ChangeCollectStatusEventBus() {
    }

    public ChangeCollectStatusEventBus(int type, boolean addCollect) {
        this.type = type;
        this.addCollect = addCollect;
    }

    // 是否添加收藏 true-添加 false-取消
    private boolean addCollect;

    public int getType() {
        return type;
    }

    public boolean isAddCollect() {
        return addCollect;
    }

    public void setAddCollect(boolean addCollect) {
        this.addCollect = addCollect;
    }

    public void setType(int type) {
        this.type = type;
    }
}
