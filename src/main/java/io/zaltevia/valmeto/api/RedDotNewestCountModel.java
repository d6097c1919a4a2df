/*
 * Serializable counters for albums, medals and purchased items, plus a favorite timestamp held as
 * a long.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class RedDotNewestCountModel implements Serializable {
    public int albumCount;
    public long favoriteLastTimestamp;
    public int medalCount;
    public int purchasedCount;
}
