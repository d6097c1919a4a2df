/*
 * Callbacks for the back and share actions of the camp detail screen.
 */
package io.zaltevia.app.camp.detail;

public interface CampDetailClickHandler {

    void onBack();

    void onShare();

}
