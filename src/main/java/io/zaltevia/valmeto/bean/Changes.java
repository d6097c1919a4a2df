/*
 * Read-only: pointChanged is an int kept as given, and timestamp is a String returned unparsed, so
 * any date handling falls to the caller.
 */
package io.zaltevia.valmeto.bean;

/**
 * One change of the user's points.
 */
public class Changes {
    private long id;
    private String description;
    private int pointChanged;
    private String timestamp;

    public long getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public int getPointChanged() {
        return pointChanged;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
