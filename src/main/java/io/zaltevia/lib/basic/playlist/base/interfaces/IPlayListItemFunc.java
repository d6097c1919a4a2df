package io.zaltevia.lib.basic.playlist.base.interfaces;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

/**
 * M is the play list item type, and DM is the downloaded item type.
 */
public interface IPlayListItemFunc<M, DM> {
    void onRequestItem(ProjectResourceIdModel projectResourceIdModel);

    void onStartDown(DM downloadedItem);

    void onResumeDown(M item);

    boolean checkUserPlayPermission(DM item);

    boolean checkUserDownPermission(DM item);

    boolean showDownStatusPermission(M item);
}
