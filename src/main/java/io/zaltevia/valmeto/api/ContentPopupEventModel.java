/*
 * Carries a popup event: a level, a type, a position, popup text, a list of BannerResponseModel
 * popups and a flag that asks for user info to be refreshed.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class ContentPopupEventModel extends BaseResponseModel {

    public int level;

    public boolean needRefreshUserInfo;

    public String popupText;

    public String position;

    public int type;

    public List<BannerResponseModel> popups;
}
