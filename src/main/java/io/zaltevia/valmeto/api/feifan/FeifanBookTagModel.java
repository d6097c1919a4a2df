/*
 * Serializable tag with an id and a name, filled by the constructor or from JSON. Both getters
 * turn null into an empty string.
 */
package io.zaltevia.valmeto.api.feifan;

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

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
