/*
 * Immutable region entry whose public final fields are set once in the constructor.
 */
package io.zaltevia.valmeto.bean;

public class Region {
    public final String areaCode;
    public final String name;
    /**
     * 拼音首字符
     */
    public final String pinyinInitials;
    public final boolean isDomestic;

    /**
     * Takes name first and areaCode second, unlike the field order, so swapping the two strings
     * still compiles.
     */
    public Region(String name,
                  String areaCode,
                  String pinyinInitials,
                  boolean isDomestic) {
        super();
        this.name = name;
        this.areaCode = areaCode;
        this.pinyinInitials = pinyinInitials;
        this.isDomestic = isDomestic;
    }
}
