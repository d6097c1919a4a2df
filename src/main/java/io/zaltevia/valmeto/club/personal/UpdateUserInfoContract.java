/*
 * Defines the two sides of a user-info update: a view told of success or failure, and a presenter
 * that takes a field key and a new value.
 */
package io.zaltevia.valmeto.club.personal;

/***
 * 修改用户信息的Contract
 */
public interface UpdateUserInfoContract {

    /***
     * presenter持有View的引用，调用View更新页面，View不做业务处理
     */
    interface UpdateUserInfoView {
        void onResponseUpdateUserInfoSuccess();

        void onResponseUpdateUserInfoFailure(Throwable e);
    }

    /***
     * View持有presenter的引用，响应用户操作，不做业务处理
     */
    interface UpdateUserInfoPresenter {
        void onRequestUpdateUserInfo(String key, String value);
    }
}
