/*
 * Serializable pair of a type code and its name, with constants BOOK_TYPE 1 and COURSE_TYPE 2.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

public class RankTypeModel implements Serializable {
    public static final int BOOK_TYPE = 1;
    public static final int COURSE_TYPE = 2;
    public int type;
    public String typeName;
}
