/*
 * Receives medal results: the overall medal model, the list of medals to pop up, or the error from
 * a request that failed.
 */
package io.zaltevia.valmeto.club.medal;

import io.zaltevia.valmeto.api.MedalModel;
import io.zaltevia.valmeto.club.MedalListModel;

import java.util.List;

/**
 * 功能: MyMedalView 显示勋章数据
 */
public interface IMyMedalView {
    void onResultMyMedal(MedalModel medalModel);

    void onResultPopupMedal(List<MedalListModel> medalListBean);

    void onResultFailed(Throwable error);
}
