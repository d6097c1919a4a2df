/*
 * Presenter contract: an update call taking time, source, resource id, type and flag, plus a
 * share-record request.
 */
package io.zaltevia.valmeto.club.invitingfriends;

public interface IPopuplarizeHistoryPresenter {

	void popolarizeHistoryUpdate(String updateTime,
			String shareSource, long resourceId, int resourceType,
			boolean isFlag);

	void getShareRecord(String path);
}
