/*
 * A BaseResponseModel carrying one int award, 0 until set, read through getAward.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class SignInSharedQueryGetGiftStatusResponseModel extends BaseResponseModel {
    private int award;

    public int getAward() {
        return award;
    }
}
