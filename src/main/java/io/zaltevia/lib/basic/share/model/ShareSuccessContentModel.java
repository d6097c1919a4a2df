/*
 * Gson-mapped message text and point count for a successful share.
 */
package io.zaltevia.lib.basic.share.model;

import com.google.gson.annotations.SerializedName;

public class ShareSuccessContentModel {
    /**
     * Read from shareSuccessContent or message; written back as shareSuccessContent.
     */
    @SerializedName(value = "shareSuccessContent", alternate = "message")
    public String shareSuccessContent;
    public long point;
}
