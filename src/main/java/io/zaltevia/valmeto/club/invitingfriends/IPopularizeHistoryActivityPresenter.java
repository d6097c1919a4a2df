/*
 * Presenter contract with one call, a share-record request by path.
 */
package io.zaltevia.valmeto.club.invitingfriends;

public interface IPopularizeHistoryActivityPresenter {

	void getShareRecord(String path);

}
