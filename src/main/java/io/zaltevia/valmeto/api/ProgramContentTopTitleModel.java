/*
 * A long id and an int type, each read through a getter.
 */
package io.zaltevia.valmeto.api;

public class ProgramContentTopTitleModel {
    private long id;
    private int type;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
