/*
 * Serializable record of one exposure event. It holds the module name, the recommend slot id, and
 * the resource's id, name, position and type, all as strings. Every getter turns null into an
 * empty string, while setters store what they are given. ResourceType lists string values for the
 * resource type.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class ExposureDetailDataModel implements Serializable {
    /**
     * 模块名称
     */
    private String module_name;
    /**
     * 推荐位ID
     */
    private String module_position;
    /**
     * 推荐位中资源Id
     */
    private String resource_id;
    /**
     * 推荐位中资源名称
     */
    private String resource_name;
    /**
     * 资源在推荐位中的位置（即顺序）
     */
    private String resource_position;
    /**
     * 资源类型
     */
    private String resource_type;

    /**
     * Null is turned into an empty string only on read; the field itself keeps null, so later
     * reads go through the same check.
     */
    public String getModule_name() {
        return module_name == null ? "" : module_name;
    }

    public String getModule_position() {
        return module_position == null ? "" : module_position;
    }

    public String getResource_id() {
        return resource_id == null ? "" : resource_id;
    }

    public String getResource_name() {
        return resource_name == null ? "" : resource_name;
    }

    /**
     * The position is a String rather than an int, so no ordering or range is enforced.
     */
    public String getResource_position() {
        return resource_position == null ? "" : resource_position;
    }

    /**
     * Returns whatever was stored; it is not checked against the values in ResourceType.
     */
    public String getResource_type() {
        return resource_type == null ? "" : resource_type;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public void setModule_position(String module_position) {
        this.module_position = module_position;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public void setResource_name(String resource_name) {
        this.resource_name = resource_name;
    }

    public void setResource_position(String resource_position) {
        this.resource_position = resource_position;
    }

    public void setResource_type(String resource_type) {
        this.resource_type = resource_type;
    }

    /**
     * String values for resource_type; setResource_type accepts any string, and these are not
     * enforced.
     */
    public static class ResourceType{

        public static final String BOOK = "book";

        public static final String COURSE = "course";

        public static final String MODULE = "module";


    }
}
