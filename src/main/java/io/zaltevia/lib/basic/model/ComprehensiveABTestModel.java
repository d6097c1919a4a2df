/*
 * Serializable holder for openVipUrl and comprehensiveFilter; nothing in this class checks that
 * the filter equals one of the two constants.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

public class ComprehensiveABTestModel implements Serializable {

    public static final String TYPE_A = "a";

    public static final String TYPE_B = "b";

    public String openVipUrl;
    // 取值为 TYPE_A 或 TYPE_B
    public String comprehensiveFilter;

}
