/*
 * Declares two requests: the current user's medal data, which needs a Context, and the list of
 * medals to pop up.
 */
package io.zaltevia.valmeto.club.medal;

import android.content.Context;

/**
 * 功能: MyMedalPresenter 用于请求我的-勋章数据
 */
public interface IMyMedalPresenter {
    void onRequestMyMedal(Context context);

    void onRequestPopupMedal();
}
