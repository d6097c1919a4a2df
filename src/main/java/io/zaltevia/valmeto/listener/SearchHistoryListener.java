package io.zaltevia.valmeto.listener;

/**
 * Told by SearchHistoryAdapter when a keyword's remove icon is tapped, before the row leaves the
 * list.
 */
public interface SearchHistoryListener {

    void onRemoveKeyword(String keyword);
}
