/*
 * Serializable item with a name, icon, author, counts, module name, fragment id, a show-line flag
 * and an exposure binding.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

public class CourseRecommendModel implements Serializable {
    public int id;
    public String name;
    public String icon;
    public String author;
    public long readCount;
    public int totalCount;
    public String moduleName;
    public String introduct;
    public int fragmentId;
    public boolean isShowLine;
    public ExposureBindModel exposureBindModel;
}
