package io.zaltevia.lib.basic.lebo;

/**
 * Receives the cast state codes of {@link LelinkHelper} (see its STATE_ constants) and its
 * status texts.
 */
public interface IUIUpdateListener {

    void onUpdateState(int state, Object src);

    void onUpdateText(String text);
}
