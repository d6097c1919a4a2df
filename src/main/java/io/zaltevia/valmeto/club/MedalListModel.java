/*
 * One entry of the medal list: an id, a name and medalIUrl.
 */
package io.zaltevia.valmeto.club;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class MedalListModel extends BaseResponseModel {

    public int medalId;
    public String medalName;
    public String medalIUrl;

}
