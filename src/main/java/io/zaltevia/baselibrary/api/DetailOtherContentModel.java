/*
 * Pairs a fragment id with an int type in a Serializable bean; both stay 0 until their setters
 * run.
 */
package io.zaltevia.baselibrary.api;

import java.io.Serializable;

public class DetailOtherContentModel implements Serializable{

    private long fragmentId;
    private int type;

    public long getFragmentId() {
        return fragmentId;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
