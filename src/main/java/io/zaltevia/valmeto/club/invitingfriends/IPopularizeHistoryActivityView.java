/*
 * Callbacks for the share-record request: one gets the loaded ShareRecordModel, the other the
 * error.
 */
package io.zaltevia.valmeto.club.invitingfriends;

import io.zaltevia.lib.basic.share.model.ShareRecordModel;

public interface IPopularizeHistoryActivityView {

    void onGetShareRecordSuccess(ShareRecordModel shareRecordModel);

    void onGetShareRecordFail(Throwable throwable);

}
