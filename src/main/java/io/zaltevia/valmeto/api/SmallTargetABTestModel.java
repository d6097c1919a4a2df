/*
 * Holds one public targetModule string plus the string constants "a" and "b".
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class SmallTargetABTestModel implements Serializable {

    public static final String TYPE_A = "a";
    public static final String TYPE_B = "b";

    public String targetModule;
}
