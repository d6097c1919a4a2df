/*
 * Gson target for one guide text, read from the key shareGuideText or the alternate key message.
 */
package io.zaltevia.lib.basic.model;

import com.google.gson.annotations.SerializedName;

public class ShareGuideContentModel {
    @SerializedName(value = "shareGuideText", alternate = "message")
    public String shareGuideText;
}
