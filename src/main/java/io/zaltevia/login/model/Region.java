/*
 * Immutable region record. The area code is prefixed to a mobile number only when isDomestic is
 * false, and lists group regions by the first pinyin initial.
 */
package io.zaltevia.login.model;

public class Region {

    public final String name;
    public final String areaCode;
    public final String pinyinInitials;
    public final boolean isDomestic;

    public Region(String name, String areaCode, String pinyinInitials, boolean isDomestic) {
        this.name = name;
        this.areaCode = areaCode;
        this.pinyinInitials = pinyinInitials;
        this.isDomestic = isDomestic;
    }

}
