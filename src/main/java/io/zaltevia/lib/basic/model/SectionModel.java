package io.zaltevia.lib.basic.model;

/**
 * A section (column) that a note belongs to.
 */
public class SectionModel {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
