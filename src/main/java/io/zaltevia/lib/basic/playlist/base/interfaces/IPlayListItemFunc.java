package io.zaltevia.lib.basic.playlist.base.interfaces;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

/**
 * M is the play list item type, and DM is the downloaded item type. A list whose items need no
 * rights check keeps the permissive answers.
 */
public interface IPlayListItemFunc<M, DM> {
    void onRequestItem(ProjectResourceIdModel projectResourceIdModel);

    void onStartDown(DM downloadedItem);

    void onResumeDown(M item);

    default boolean checkUserPlayPermission(DM item) {
        return true;
    }

    default boolean checkUserDownPermission(DM item) {
        return true;
    }

    default boolean showDownStatusPermission(M item) {
        return true;
    }
}
