/*
 * Holds one guide string that Gson reads from JSON. Serializing writes it under shareGuideText
 * only.
 */
package io.zaltevia.valmeto.api;

import com.google.gson.annotations.SerializedName;

public class ShareGuideContentModel {

    // also read from "message"
    @SerializedName(value = "shareGuideText", alternate = {"message"})
    public String shareGuideText;
}
