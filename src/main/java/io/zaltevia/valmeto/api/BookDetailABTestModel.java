/*
 * Serializable holder of one string choice, a or b, matching TYPE_A or TYPE_B.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class BookDetailABTestModel implements Serializable {
    public static final String TYPE_A = "a";
    public static final String TYPE_B = "b";

    public String smallTargetModule;//a 或 b
}
