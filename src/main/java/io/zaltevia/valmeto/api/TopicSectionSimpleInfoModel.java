/*
 * A topic section's long id and name, Serializable and read through getters only.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class TopicSectionSimpleInfoModel implements Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
