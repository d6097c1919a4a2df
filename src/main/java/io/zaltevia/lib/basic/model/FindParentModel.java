/*
 * Mutable holder for a first-level classify's id and name, both null until their setters are
 * called.
 */
package io.zaltevia.lib.basic.model;

/**
 * First-level classify (parent) of a find item.
 */
public class FindParentModel {

    private String id;
    private String classifyName;

    public String getId() {
        return id;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }
}
