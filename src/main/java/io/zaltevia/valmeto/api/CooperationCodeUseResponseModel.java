/*
 * Response wrapper that holds one CooperationCodeModel in the public field code.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class CooperationCodeUseResponseModel extends BaseResponseModel{

    public CooperationCodeModel code;

}
