/*
 * Share-success reply whose text Gson reads from the key shareSuccessContent or, as an alternate,
 * message.
 */
package io.zaltevia.valmeto.api;

import com.google.gson.annotations.SerializedName;

/**
 * Description ：分享成功返回model
 */
public class ShareSuccessContentModel {

    @SerializedName(value = "shareSuccessContent", alternate = "message")
    public String shareSuccessContent;
    /**
     * Stays 0 when the response has no point value.
     */
    public long point;
}
