/*
 * One ranking tab: a type code, one of the two declared constants, and its display name.
 */
package io.zaltevia.valmeto.book.rankinglist;

import java.io.Serializable;

public class RankingConfigModel implements Serializable {
    public int type;
    public String typeName;

    public static final int BOOK_TYPE = 1;
    public static final int COURSE_TYPE = 2;
}
