/*
 * Response with three flags, oldUser, had and inActivity, each false unless set.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class BlackCardStatusModel extends BaseResponseModel {
    public boolean oldUser;
    public boolean had;
    public boolean inActivity;
}
