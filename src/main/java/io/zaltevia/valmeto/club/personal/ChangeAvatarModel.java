/*
 * Response data carrying a single avatarUrl string field.
 */
package io.zaltevia.valmeto.club.personal;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class ChangeAvatarModel extends BaseResponseModel{

    public String avatarUrl;
}
