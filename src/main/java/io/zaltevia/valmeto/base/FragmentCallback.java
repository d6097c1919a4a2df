package io.zaltevia.valmeto.base;

/**
 * What a notes list fragment reports to the activity that hosts it.
 */
public interface FragmentCallback {

    /** The number of collected notes, as the header shows it. */
    void setCollectedCount(String count);

    /** A page of notes arrived; refreshing is true when it replaced the list. */
    void onNotesLoaded(boolean refreshing);
}
