package io.zaltevia.lib.basic.address;

/**
 * The id that the server gives a saved record.
 */
public class ResponseIdModel {

    private int id;

    public int getId() {
        return id;
    }
}
