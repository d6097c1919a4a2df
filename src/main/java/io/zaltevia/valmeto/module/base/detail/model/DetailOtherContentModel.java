/*
 * Pairs a fragment id with an integer content type, both 0 until set, in a Serializable holder.
 */
package io.zaltevia.valmeto.module.base.detail.model;

import java.io.Serializable;

public class DetailOtherContentModel implements Serializable {

    private long fragmentId;
    private int type;//内容类型;  知识密码0;二跳1

    public long getFragmentId() {
        return fragmentId;
    }

    public int getType() {
        return type;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
