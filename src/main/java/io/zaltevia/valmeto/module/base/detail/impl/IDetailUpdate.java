/*
 * Declares how a detail page reloads, with or without a to-do target, adapts components to full
 * screen, and shows, hides, deletes or updates components by integer type.
 */
package io.zaltevia.valmeto.module.base.detail.impl;

public interface IDetailUpdate {
    void resetLoadFromServer(boolean fromServer);

    void resetLoadFromServer(boolean fromServer, String toDoTarget);

    void setComponentVisibleWithFullScreen(boolean isFullScreen);

    void showComponent(int type, boolean shouldCheck);

    void hideComponent(int type, boolean shouldCheck);

    void deleteComponent(int type, boolean animation);

    void updateComponent(int type, boolean fromServer, Object component);
}
