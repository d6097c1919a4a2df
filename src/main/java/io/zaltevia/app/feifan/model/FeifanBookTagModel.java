/*
 * Pairs a tag id with a name, set through the constructor or setters; both getters turn a missing
 * value into an empty string.
 */
package io.zaltevia.app.feifan.model;

import java.io.Serializable;

public class FeifanBookTagModel implements Serializable {


    private String id;

    private String name;


    public FeifanBookTagModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
