package io.zaltevia.valmeto.api;

/**
 * One book content fragment: id, type, media duration and member-only flag.
 */
public class BookContentModel {

    public long fragmentId;
    public int type;
    public int mediaDuration;
    public boolean memberOnly;
}
