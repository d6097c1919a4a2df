/*
 * A VIP right's icon and description strings, Serializable, with getters only.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class VipRightDescModel implements Serializable {
    private String icon;
    private String desc;

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }
}
