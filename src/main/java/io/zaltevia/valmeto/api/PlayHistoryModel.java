/*
 * Serializable record of one played item. It holds the album, book, program, fragment and resource
 * ids and titles, the duration, a summary and the last-update time, all as public fields with no
 * accessors or checks.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class PlayHistoryModel implements Serializable {
    public long albumId;
    public String albumTitle;
    public int bookId;
    public String bookTitle;
    public String classifyId;
    public String classifyTitle;
    public int duration;
    public long fragmentId;
    public String iconUrl;
    public long lastUpdateTime;
    public long programId;
    public String programTitle;
    public String resourceId;
    public String resourceTitle;
    public int resourceType;
    public String summary;
}
