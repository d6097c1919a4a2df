/*
 * View callbacks in success and failure pairs for two requests, one yielding a
 * PopularizeHistoryModel and the other a ShareRecordModel.
 */
package io.zaltevia.valmeto.club.invitingfriends;

import io.zaltevia.valmeto.api.PopularizeHistoryModel;
import io.zaltevia.lib.basic.share.model.ShareRecordModel;

public interface IPopularizeHistoryView {

	void onGetPopularizeSuccess(PopularizeHistoryModel popularizeHistoryModel);

	void onGetPopularizeFail(Throwable throwable);

	void onGetShareRecordSuccess(ShareRecordModel shareRecordModel);

	void onGetShareRecordFail(Throwable throwable);
}
