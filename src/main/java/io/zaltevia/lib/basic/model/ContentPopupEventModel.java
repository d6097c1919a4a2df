/*
 * BaseResponseModel subclass carrying a popup type, text, banner list, position, level and a flag
 * asking for a user info refresh.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class ContentPopupEventModel extends BaseResponseModel {

    public int type;

    public String popupText;

    public List<BannerResponseModel> popups;

    public String position;

    public boolean needRefreshUserInfo;

    public int level;
}
